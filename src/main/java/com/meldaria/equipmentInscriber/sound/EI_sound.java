/*
 * Registers sound events under the equipment_inscriber namespace through a deferred register,
 * which creates them once register attaches it to an event bus.
 */
package com.meldaria.equipmentInscriber.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EI_sound {
    public static final DeferredRegister<SoundEvent> SOUND_EVENT = DeferredRegister.create(
            ForgeRegistries.SOUND_EVENTS, "equipment_inscriber");

    /**
     * The supplier runs later, when the registry fires, not at this call.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation("equipment_inscriber", name);
        return SOUND_EVENT.register(name, () -> SoundEvent.m_262824_(id));
    }
    /**
     * Nothing added to SOUND_EVENT is created until this runs.
     */
    public static void register(IEventBus event) {
        SOUND_EVENT.register(event);
    }
}
