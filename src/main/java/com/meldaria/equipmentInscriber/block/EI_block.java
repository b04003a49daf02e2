/*
 * Sets up deferred registers for blocks and block entity types under the namespace
 * equipment_inscriber, and places the inscriber block, its block item and its block entity type
 * there, all under that one name. The block item goes into EI_item's item register, so that
 * register must also be attached to the bus. register attaches only the block and block entity
 * registers.
 */
package com.meldaria.equipmentInscriber.block;

import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;
import com.meldaria.equipmentInscriber.item.EI_item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EI_block {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "equipment_inscriber");

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "equipment_inscriber");

    public static final RegistryObject<Block> EQUIPMENT_INSCRIBER = BLOCKS.register(
            "equipment_inscriber",
            () -> new EquipmentInscriberBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F))
    );

    /**
     * The supplier calls EQUIPMENT_INSCRIBER.get(), so it only works once the block register has
     * filled that object.
     */
    public static final RegistryObject<Item> EQUIPMENT_INSCRIBER_ITEM = EI_item.ITEMS.register(
            "equipment_inscriber",
            () -> new BlockItem(EQUIPMENT_INSCRIBER.get(), new Item.Properties())
    );

    /**
     * The type is built for the inscriber block alone, and its supplier also depends on the block
     * being registered first.
     */
    public static final RegistryObject<BlockEntityType<EquipmentInscriberBlockEntity>> EQUIPMENT_INSCRIBER_BE =
            BLOCK_ENTITIES.register("equipment_inscriber", () -> BlockEntityType.Builder
                    .m_155273_(EquipmentInscriberBlockEntity::new, EQUIPMENT_INSCRIBER.get()).m_58966_(null));

    /**
     * Until this runs with the mod's event bus, the RegistryObjects above hold nothing, and their
     * get() fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        BLOCK_ENTITIES.register(eventBus);
    }
}
