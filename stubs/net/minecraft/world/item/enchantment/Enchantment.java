// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

// The enchantment registry stays empty here.
public abstract class Enchantment {
    public abstract Component m_44700_(int level);
}
