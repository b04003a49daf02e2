// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class BuiltInRegistries {
    public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>("item");
    public static final MappedRegistry<Enchantment> f_256876_ = new MappedRegistry<>("enchantment");
}
