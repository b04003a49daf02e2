/*
 * Works out an equipment type tag for an item, first from the dynamic tag cache when
 * DynamicTagManager is initialized, and otherwise from the item's registry path. Path detection
 * lowercases the path, gives custom type definitions priority, and then takes the first built-in
 * keyword contained in the path. The display name helper builds on the same lookup and falls back
 * to "Unknown".
 */
package com.meldaria.equipmentInscriber.util;

import com.meldaria.equipmentInscriber.data.TagDefinitions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemTypeDetector {

    // Checked in insertion order; longer keys that contain shorter ones must come first
    private static final Map<String, TagKey<Item>> BUILTIN_MAPPINGS = new LinkedHashMap<>();

    static {
        // The match is by substring, so diamond_pickaxe would also contain "axe". Putting pickaxe
        // first makes it resolve to pickaxes.
        BUILTIN_MAPPINGS.put("pickaxe", TagDefinitions.TOOLS_PICKAXES);
        BUILTIN_MAPPINGS.put("axe", TagDefinitions.TOOLS_AXES);
        BUILTIN_MAPPINGS.put("shovel", TagDefinitions.TOOLS_SHOVELS);
        BUILTIN_MAPPINGS.put("hoe", TagDefinitions.TOOLS_HOES);
        BUILTIN_MAPPINGS.put("shear", TagDefinitions.TOOLS_SHEARS);
        BUILTIN_MAPPINGS.put("fishing_rod", TagDefinitions.TOOLS_FISHING_RODS);
        BUILTIN_MAPPINGS.put("fishingrod", TagDefinitions.TOOLS_FISHING_RODS);

        BUILTIN_MAPPINGS.put("sword", TagDefinitions.WEAPONS_SWORDS);
        BUILTIN_MAPPINGS.put("crossbow", TagDefinitions.WEAPONS_CROSSBOWS);
        // bow follows crossbow, because "crossbow" contains "bow".
        BUILTIN_MAPPINGS.put("bow", TagDefinitions.WEAPONS_BOWS);
        BUILTIN_MAPPINGS.put("trident", TagDefinitions.WEAPONS_TRIDENTS);
        BUILTIN_MAPPINGS.put("shield", TagDefinitions.WEAPONS_SHIELDS);

        BUILTIN_MAPPINGS.put("helmet", TagDefinitions.ARMOR_HELMETS);
        BUILTIN_MAPPINGS.put("helm", TagDefinitions.ARMOR_HELMETS);
        BUILTIN_MAPPINGS.put("chestplate", TagDefinitions.ARMOR_CHESTPLATES);
        // The short forms catch names such as iron_helm. Being checked after their longer forms,
        // they only decide paths that lack the full word, though any path containing "chest" still
        // maps to chestplates.
        BUILTIN_MAPPINGS.put("chest", TagDefinitions.ARMOR_CHESTPLATES);
        BUILTIN_MAPPINGS.put("leggings", TagDefinitions.ARMOR_LEGGINGS);
        BUILTIN_MAPPINGS.put("legging", TagDefinitions.ARMOR_LEGGINGS);
        BUILTIN_MAPPINGS.put("boots", TagDefinitions.ARMOR_BOOTS);
        BUILTIN_MAPPINGS.put("boot", TagDefinitions.ARMOR_BOOTS);
    }

    private static ResourceLocation getItemId(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
    }

    public static TagKey<Item> detectItemType(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return null;
        }

        return detectItemType(id.m_135815_());
    }

    /**
     * Custom definitions win over the built-in keywords. Among the built-ins, the first key in
     * insertion order that occurs anywhere in the lowercased path decides the result. Null is
     * returned for null, empty, or unmatched paths.
     */
    public static TagKey<Item> detectItemType(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        String lowerPath = path.toLowerCase();

        TagKey<Item> customTag = TagDefinitions.detectCustomTag(lowerPath);
        if (customTag != null) {
            return customTag;
        }

        for (Map.Entry<String, TagKey<Item>> entry : BUILTIN_MAPPINGS.entrySet()) {
            if (lowerPath.contains(entry.getKey())) {
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * A cached dynamic tag takes precedence. If the manager is not initialized, or it has no entry
     * for this item, name-based detection is used, so the result can differ before and after init.
     */
    public static TagKey<Item> getItemTag(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }

        if (DynamicTagManager.isInitialized()) {
            ResourceLocation id = getItemId(stack);
            if (id != null) {
                TagKey<Item> cachedTag = DynamicTagManager.getItemTag(
                        id.m_135827_(), id.m_135815_());
                if (cachedTag != null) {
                    return cachedTag;
                }
            }
        }

        return detectItemType(stack);
    }

    /**
     * Items with no cached or detected type are shown as "Unknown" rather than null.
     */
    public static String getItemTypeDisplayName(ItemStack stack) {
        TagKey<Item> tag = getItemTag(stack);
        if (tag == null) {
            return "Unknown";
        }
        return TagDefinitions.getTagDisplayName(tag);
    }
}
