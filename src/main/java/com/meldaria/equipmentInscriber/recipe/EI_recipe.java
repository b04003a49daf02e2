/*
 * Registers the inscriber recipe type and its serializer, both with the id equipment_inscriber in
 * the equipment_inscriber namespace. register must receive the event bus so both deferred
 * registers attach. The type is an anonymous RecipeType with no overrides, and the serializer
 * entry supplies the shared EquipmentInscriberRecipeSerializer.INSTANCE.
 */
package com.meldaria.equipmentInscriber.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EI_recipe {
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }

    // Recipe Types
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(
            ForgeRegistries.RECIPE_TYPES, "equipment_inscriber");

    // Recipe Serializers
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
            ForgeRegistries.RECIPE_SERIALIZERS, "equipment_inscriber");

    /**
     * Declared after both DeferredRegister fields because static fields initialize in textual
     * order and these initializers call them.
     */
    public static final RegistryObject<RecipeType<EquipmentInscriberRecipe>> EQUIPMENT_INSCRIBER_RECIPE_TYPE =
            RECIPE_TYPES.register("equipment_inscriber", () -> new RecipeType<>() {});

    public static final RegistryObject<RecipeSerializer<EquipmentInscriberRecipe>> EQUIPMENT_INSCRIBER_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("equipment_inscriber", () -> EquipmentInscriberRecipeSerializer.INSTANCE);
}
