/*
 * Defines the item tag keys the mod works with: fifteen fixed equipment tags, a catch-all ANY tag,
 * and custom tags built at runtime from the CUSTOM_TYPES config list. loadCustomTypes parses that
 * list into two shared maps, one from type name to tag and one from lowercase keyword to type
 * name. detectCustomTag then matches an item path against the keywords by substring, and
 * getAllTags and getCustomTags expose the result. Every key built here goes through createTag in
 * the equipment_inscriber namespace, and getTagDisplayName turns a key back into a label for
 * display.
 */
package com.meldaria.equipmentInscriber.data;

import com.meldaria.equipmentInscriber.config.EI_config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagDefinitions {

    private static final Logger LOGGER = LoggerFactory.getLogger(TagDefinitions.class);

    // Tool tags
    public static final TagKey<Item> TOOLS_PICKAXES = createTag("tools/pickaxes");
    public static final TagKey<Item> TOOLS_AXES = createTag("tools/axes");
    public static final TagKey<Item> TOOLS_SHOVELS = createTag("tools/shovels");
    public static final TagKey<Item> TOOLS_HOES = createTag("tools/hoes");
    public static final TagKey<Item> TOOLS_SHEARS = createTag("tools/shears");
    public static final TagKey<Item> TOOLS_FISHING_RODS = createTag("tools/fishing_rods");

    // Weapon tags
    public static final TagKey<Item> WEAPONS_SWORDS = createTag("weapons/swords");
    public static final TagKey<Item> WEAPONS_BOWS = createTag("weapons/bows");
    public static final TagKey<Item> WEAPONS_CROSSBOWS = createTag("weapons/crossbows");
    public static final TagKey<Item> WEAPONS_TRIDENTS = createTag("weapons/tridents");
    public static final TagKey<Item> WEAPONS_SHIELDS = createTag("weapons/shields");

    // Armor tags
    public static final TagKey<Item> ARMOR_HELMETS = createTag("armor/helmets");
    public static final TagKey<Item> ARMOR_CHESTPLATES = createTag("armor/chestplates");
    public static final TagKey<Item> ARMOR_LEGGINGS = createTag("armor/leggings");
    public static final TagKey<Item> ARMOR_BOOTS = createTag("armor/boots");

    // Universal tag
    public static final TagKey<Item> ANY = createTag("any");

    // Custom type definitions: type name -> tag, keyword -> type name
    private static final Map<String, TagKey<Item>> CUSTOM_TAG_MAP = new ConcurrentHashMap<>();
    /**
     * Keywords are stored lowercase so detectCustomTag can match them against a lowercased path; a
     * keyword listed under two types maps to whichever entry came last in the config.
     */
    private static final Map<String, String> CUSTOM_KEYWORD_MAP = new ConcurrentHashMap<>();

    /**
     * Check if a path contains only valid resource location characters
     */
    private static boolean isValidPath(String path) {
        // Null fails, and the pattern also rejects the empty string and any uppercase letter, so a
        // type name such as Wands is refused while wands passes.
        if (path == null) {
            return false;
        }
        // Resource location paths can only contain: a-z, 0-9, _, /, ., -
        return path.matches("^[a-z0-9/._-]+$");
    }

    /**
     * Rebuilds both custom maps from the config, so call it again after the config changes. Both
     * maps are cleared first, which drops removed entries, but code reading them between the clear
     * and the end of the loop sees a partial set.
     */
    public static void loadCustomTypes() {
        CUSTOM_TAG_MAP.clear();
        CUSTOM_KEYWORD_MAP.clear();

        List<? extends String> customTypes = EI_config.CUSTOM_TYPES.get();
        if (customTypes == null || customTypes.isEmpty()) {
            LOGGER.info("No custom types defined in config");
            return;
        }

        int count = 0;
        for (String entry : customTypes) {
            if (entry == null || entry.isEmpty()) {
                continue;
            }

            // The limit of 2 splits on the first colon only: 'wands:staff,rod' gives type wands
            // and keyword text 'staff,rod', while 'a:b:c' keeps 'b:c' as the keyword text.
            String[] parts = entry.split(":", 2);
            if (parts.length != 2) {
                LOGGER.warn("Invalid custom type format: '{}', expected 'type_name:keyword1,keyword2'", entry);
                continue;
            }

            String typeName = parts[0].trim();
            String keywordsStr = parts[1].trim();

            if (typeName.isEmpty() || keywordsStr.isEmpty()) {
                LOGGER.warn("Empty type name or keywords: '{}'", entry);
                continue;
            }

            // Checked before createTag because the type name becomes part of a resource location
            // path, so a bad name is skipped with a warning instead of being built into a tag.
            if (!isValidPath(typeName)) {
                LOGGER.warn("Invalid type name '{}' (only a-z, 0-9, /, ., _, - allowed), skipping", typeName);
                continue;
            }

            String tagPath = "custom/" + typeName;
            TagKey<Item> tagKey = createTag(tagPath);
            // A repeated type name replaces its tag under the same key and keeps the keywords it
            // already had, though count still rises once for each config line.
            CUSTOM_TAG_MAP.put(typeName, tagKey);

            // Keywords themselves are not validated; blanks from input such as 'staff,,rod' are
            // dropped below, and the rest are lowercased before storing.
            String[] keywords = keywordsStr.split(",");
            for (String keyword : keywords) {
                String trimmed = keyword.trim();
                if (!trimmed.isEmpty()) {
                    CUSTOM_KEYWORD_MAP.put(trimmed.toLowerCase(), typeName);
                }
            }

            // The logged keywords are the raw split pieces, untrimmed and including blanks.
            LOGGER.info("Registered custom type: '{}' with keywords: {} -> tag: {}",
                    typeName, Arrays.toString(keywords), tagPath);
            count++;
        }

        LOGGER.info("Loaded {} custom types from config", count);
    }

    /**
     * Order is the built-in list, then ANY, then custom tags in the map's iteration order; each
     * call returns a new mutable list.
     */
    public static List<TagKey<Item>> getAllTags() {
        List<TagKey<Item>> all = new ArrayList<>();
        all.addAll(getBuiltInTags());
        all.add(ANY);
        all.addAll(CUSTOM_TAG_MAP.values());
        return all;
    }

    /**
     * Immutable list of the fifteen fixed equipment tags; ANY and custom tags are not part of it.
     */
    public static List<TagKey<Item>> getBuiltInTags() {
        return List.of(
                TOOLS_PICKAXES, TOOLS_AXES, TOOLS_SHOVELS, TOOLS_HOES, TOOLS_SHEARS, TOOLS_FISHING_RODS,
                WEAPONS_SWORDS, WEAPONS_BOWS, WEAPONS_CROSSBOWS, WEAPONS_TRIDENTS, WEAPONS_SHIELDS,
                ARMOR_HELMETS, ARMOR_CHESTPLATES, ARMOR_LEGGINGS, ARMOR_BOOTS
        );
    }

    /**
     * Read-only view over the live map, so later calls to loadCustomTypes show through it.
     */
    public static Map<String, TagKey<Item>> getCustomTags() {
        return Collections.unmodifiableMap(CUSTOM_TAG_MAP);
    }

    /**
     * Detect custom tag for an item based on text
     * @return matching custom tag, or null if none found
     */
    public static TagKey<Item> detectCustomTag(String path) {
        // Returns null whenever no keywords are loaded, even for a non-empty path.
        if (path == null || path.isEmpty() || CUSTOM_KEYWORD_MAP.isEmpty()) {
            return null;
        }

        String lowerPath = path.toLowerCase();

        // Matching is by substring and the first hit in ConcurrentHashMap iteration order wins,
        // which is not defined; with keywords ruby and sword on different types, the path
        // ruby_sword could yield either type.
        for (Map.Entry<String, String> entry : CUSTOM_KEYWORD_MAP.entrySet()) {
            if (lowerPath.contains(entry.getKey())) {
                return CUSTOM_TAG_MAP.get(entry.getValue());
            }
        }

        return null;
    }

    public static String getTagDisplayName(TagKey<Item> tag) {
        // The string read here is compared with the paths passed to createTag for the fixed tags.
        String path = tag.f_203868_().m_135815_();

        // Handle common tags
        if (path.equals("tools/pickaxes")) return "Pickaxes";
        if (path.equals("tools/axes")) return "Axes";
        if (path.equals("tools/shovels")) return "Shovels";
        if (path.equals("tools/hoes")) return "Hoes";
        if (path.equals("tools/shears")) return "Shears";
        if (path.equals("tools/fishing_rods")) return "Fishing Rods";
        if (path.equals("weapons/swords")) return "Swords";
        if (path.equals("weapons/bows")) return "Bows";
        if (path.equals("weapons/crossbows")) return "Crossbows";
        if (path.equals("weapons/tridents")) return "Tridents";
        if (path.equals("weapons/shields")) return "Shields";
        if (path.equals("armor/helmets")) return "Helmets";
        if (path.equals("armor/chestplates")) return "Chestplates";
        if (path.equals("armor/leggings")) return "Leggings";
        if (path.equals("armor/boots")) return "Boots";
        if (path.equals("any")) return "Any";

        // Remove prefix for custom types
        if (path.startsWith("custom/")) {
            return path.substring(7);
        }

        return path;
    }

    /**
     * Every key gets the equipment_inscriber namespace, so tools/axes becomes
     * equipment_inscriber:tools/axes.
     */
    private static TagKey<Item> createTag(String path) {
        return TagKey.m_203882_(
                BuiltInRegistries.f_257033_.m_123023_(),
                new ResourceLocation("equipment_inscriber:" + path)
        );
    }

}
