// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    ResourceKey<? extends Registry<T>> m_123023_();
}
