// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

// Only the vanilla items that the mod, its example and its tests name.
public class Items {
    public static final Item f_42612_ = register("experience_bottle", "Bottle o' Enchanting", new Item.Properties());
    public static final Item f_220224_ = register("echo_shard", "Echo Shard", new Item.Properties());
    public static final Item f_42398_ = register("stick", "Stick", new Item.Properties());
    public static final Item f_42388_ = register("diamond_sword", "Diamond Sword", new Item.Properties().m_41503_(1561));
    public static final Item f_42390_ = register("diamond_pickaxe", "Diamond Pickaxe", new Item.Properties().m_41503_(1561));

    private static Item register(String name, String englishName, Item.Properties properties) {
        MutableComponent.LANGUAGE.put("item.minecraft." + name, englishName);
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), new Item(properties));
    }
}
