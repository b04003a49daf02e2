/*
 * Registers the mod's one item, the recording template, in a deferred item register for the
 * equipment_inscriber namespace; it is built with 16 and Rarity.UNCOMMON passed to its properties.
 */
package com.meldaria.equipmentInscriber.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EI_item {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "equipment_inscriber");

    public static final RegistryObject<Item> RECORDING_TEMPLATE = ITEMS.register(
            "recording_template",
            () -> new RecordingTemplateItem(new Item.Properties()
                    .m_41487_(16)
                    .m_41497_(Rarity.UNCOMMON))
    );

    /**
     * Hands the register to the given event bus; until this runs, RECORDING_TEMPLATE has no item
     * behind it.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
