// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Apart from ITEMS, these are new registries kept apart from BuiltInRegistries, unlike Forge's,
 * which are backed by the vanilla ones.
 */
public class ForgeRegistries {
    public static final MappedRegistry<Block> BLOCKS = new MappedRegistry<>("block");
    public static final MappedRegistry<Item> ITEMS = BuiltInRegistries.f_257033_;
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new MappedRegistry<>("block_entity_type");
    public static final MappedRegistry<MenuType<?>> MENU_TYPES = new MappedRegistry<>("menu");
    public static final MappedRegistry<RecipeType<?>> RECIPE_TYPES = new MappedRegistry<>("recipe_type");
    public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new MappedRegistry<>("recipe_serializer");
    public static final MappedRegistry<SoundEvent> SOUND_EVENTS = new MappedRegistry<>("sound_event");
    // In the order that registration fires
    public static final List<MappedRegistry<?>> ALL = List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, MENU_TYPES,
            RECIPE_TYPES, RECIPE_SERIALIZERS, SOUND_EVENTS);
}
