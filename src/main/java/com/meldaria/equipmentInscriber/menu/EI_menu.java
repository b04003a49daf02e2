/*
 * Registers one menu type under the equipment_inscriber namespace. Its factory reads a BlockPos
 * from the extra data sent when the menu opens, looks up the block entity at that position in the
 * opening player's level, and builds an EquipmentInscriberMenu around it; register must be given
 * the event bus before MENUS takes effect.
 */
package com.meldaria.equipmentInscriber.menu;

import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EI_menu {
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
            "equipment_inscriber");

    /**
     * Declared after MENUS because static fields initialize in textual order and this initializer
     * calls MENUS.register.
     */
    public static final RegistryObject<MenuType<EquipmentInscriberMenu>> EQUIPMENT_INSCRIBER_MENU = MENUS.register(
            "equipment_inscriber",
            () -> IForgeMenuType.create((windowId, inv, data) -> {
                BlockPos pos = data.m_130135_();
                // The position must hold an EquipmentInscriberBlockEntity, or the cast fails.
                EquipmentInscriberBlockEntity blockEntity = (EquipmentInscriberBlockEntity) inv.f_35978_.m_9236_().m_7702_(pos);
                return new EquipmentInscriberMenu(windowId, inv, blockEntity);
            })
    );
}
