/*
 * Builds the mod's common config spec with three string lists. Each list defaults to empty and
 * accepts only String entries. register must run before COMMON_SPEC or any value is used, since
 * all four fields stay null until then.
 */
package com.meldaria.equipmentInscriber.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class EI_config {
    public static ForgeConfigSpec COMMON_SPEC;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_TYPES;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_NBT_KEYS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> ADDITIONAL_ALLOWED_MODS;

    public static void register() {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Entries here are checked only for being strings. Badly formed ones such as "Bad
        // Name:stick" or "nokeywords" pass this check and are dropped later, when the custom types
        // are loaded.
        CUSTOM_TYPES = builder
                .comment("Custom item types, each as \"type_name:keyword1,keyword2\"")
                .defineList("custom_types", List.of(), entry -> entry instanceof String);
        EXCLUDED_NBT_KEYS = builder
                .comment("NBT keys left out when recording a template and in its tooltip")
                .defineList("excluded_nbt_keys", List.of(), entry -> entry instanceof String);
        ADDITIONAL_ALLOWED_MODS = builder
                .comment("Mod ids whose items may be targets even when neither damageable nor enchantable")
                .defineList("additional_allowed_mods", List.of(), entry -> entry instanceof String);

        COMMON_SPEC = builder.build();
    }
}
