/*
 * Maps every registered item to an equipment_inscriber tag path and keeps that mapping in memory
 * and in a JSON cache file under the config directory. init loads custom type definitions, reads
 * the cache, compares its mod list with the namespaces now in the item registry, and then
 * regenerates everything, generates and merges only new mods, or reuses the cache as is. The
 * result is copied into the static per-mod maps and written back to disk. The public lookups read
 * only those maps, so they return null or false for every item until init has run.
 */
package com.meldaria.equipmentInscriber.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldaria.equipmentInscriber.EquipmentInscriber;
import com.meldaria.equipmentInscriber.data.DynamicTagCache;
import com.meldaria.equipmentInscriber.data.TagDefinitions;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

public class DynamicTagManager {


    private static final String CACHE_FILE_NAME = "dynamic_tags_cache.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Per mod namespace, maps each item path to the single tag path it was assigned. This is the
     * map that all lookups and getTotalItemCount read.
     */
    private static final Map<String, Map<String, String>> ITEM_TAG_CACHE = new ConcurrentHashMap<>();

    /**
     * Per mod namespace, the reverse view: each tag path mapped to a copy of its item path list.
     * It is rebuilt alongside ITEM_TAG_CACHE in loadToMemory.
     */
    private static final Map<String, Map<String, List<String>>> TAG_ITEM_CACHE = new ConcurrentHashMap<>();

    private static boolean initialized = false;

    private static Set<String> cachedModList = new HashSet<>();

    /**
     * The early return needs both this manager's flag and DynamicTagGenerator.isGenerated(), so a
     * second call while the generator reports no output repeats the whole load. Only added mods
     * count as changes: a mod that was in the cache but is no longer installed stays in the merged
     * cache and keeps its entries.
     */
    public static void init() {
        if (initialized && DynamicTagGenerator.isGenerated()) {
            return;
        }

        // Custom types are loaded before any generation, so generateAll or generateForMods can see
        // them.
        TagDefinitions.loadCustomTypes();

        Path cachePath = getCachePath();
        DynamicTagCache loadedCache = new DynamicTagCache();

        if (Files.exists(cachePath)) {
            loadedCache = loadCache(cachePath);
        }

        Set<String> currentMods = getCurrentModList();

        Set<String> cachedMods = loadedCache.getModList();
        Set<String> newMods = new HashSet<>(currentMods);
        newMods.removeAll(cachedMods);

        DynamicTagCache finalCache;

        // A missing file leaves the freshly constructed cache, and a file that fails to parse also
        // returns one from loadCache. Both then reach this branch if that cache reports empty,
        // which regenerates every mod.
        if (loadedCache.isEmpty()) {
            EquipmentInscriber.LOGGER.info("First launch: generating dynamic tags for all mods");
            finalCache = DynamicTagGenerator.generateAll();
        }
        else if (!newMods.isEmpty()) {
            EquipmentInscriber.LOGGER.info("New mods detected: {}, generating tags only for them", newMods);
            DynamicTagCache newCache = DynamicTagGenerator.generateForMods(newMods);
            finalCache = DynamicTagGenerator.mergeCaches(loadedCache, newCache);
        }
        else {
            EquipmentInscriber.LOGGER.info("No new mods detected, using cached tags ({} items)",
                    loadedCache.getTotalItemCount());
            finalCache = loadedCache;
        }

        loadToMemory(finalCache);

        // The cache is rewritten on every path, including when it was reused unchanged.
        saveCache(finalCache);

        initialized = true;
        EquipmentInscriber.LOGGER.info("DynamicTagManager initialized with {} mods, {} items, {} custom types",
                cachedModList.size(), getTotalItemCount(), TagDefinitions.getCustomTags().size());
    }

    /**
     * All three collections are cleared first so that a repeated init replaces the old data rather
     * than mixing with it. If an item path is listed under two tags of the same mod, the tag
     * iterated last wins in itemMap, while tagMap keeps the item under both.
     */
    private static void loadToMemory(DynamicTagCache cache) {
        ITEM_TAG_CACHE.clear();
        TAG_ITEM_CACHE.clear();
        cachedModList.clear();

        for (String modId : cache.getModList()) {
            Map<String, List<String>> modData = cache.getItemsForMod(modId);

            Map<String, String> itemMap = new ConcurrentHashMap<>();
            Map<String, List<String>> tagMap = new ConcurrentHashMap<>();

            for (Map.Entry<String, List<String>> entry : modData.entrySet()) {
                String tagPath = entry.getKey();
                List<String> items = entry.getValue();

                for (String itemPath : items) {
                    itemMap.put(itemPath, tagPath);
                }

                tagMap.put(tagPath, new ArrayList<>(items));
            }

            ITEM_TAG_CACHE.put(modId, itemMap);
            TAG_ITEM_CACHE.put(modId, tagMap);
        }

        cachedModList.addAll(cache.getModList());
    }

    /**
     * Any exception, not only I/O, is logged and turned into a new empty cache, so a corrupt file
     * never stops init.
     */
    private static DynamicTagCache loadCache(Path path) {
        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            DynamicTagCache cache = DynamicTagCache.fromJson(json);
            EquipmentInscriber.LOGGER.info("Loaded cache: {} mods, {} items",
                    cache.getTotalModCount(), cache.getTotalItemCount());
            return cache;
        } catch (Exception e) {
            EquipmentInscriber.LOGGER.warn("Failed to load cache, will regenerate", e);
            return new DynamicTagCache();
        }
    }

    private static void saveCache(DynamicTagCache cache) {
        try {
            Path configDir = FMLPaths.CONFIGDIR.get().resolve("equipment_inscriber");
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }
            Path cachePath = configDir.resolve(CACHE_FILE_NAME);
            String json = cache.toJson();
            Files.writeString(cachePath, json, StandardCharsets.UTF_8);
            EquipmentInscriber.LOGGER.debug("Cache saved to: {}", cachePath);
        } catch (IOException e) {
            EquipmentInscriber.LOGGER.error("Failed to save cache", e);
        }
    }

    /**
     * Returns the item's registry id. The namespace is used as the mod key and the path as the
     * item key.
     */
    private static ResourceLocation getItemId(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
    }

    public static String getItemTagPath(String modId, String path) {
        Map<String, String> modCache = ITEM_TAG_CACHE.get(modId);
        if (modCache == null) {
            return null;
        }
        return modCache.get(path);
    }

    public static String getItemTagPath(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return null;
        }

        return getItemTagPath(id.m_135827_(), id.m_135815_());
    }

    /**
     * Wildcard items are stored under a separate key with an "_any" suffix. For example, an item
     * with path iron_sword is looked up as iron_sword_any, and true is returned only when that key
     * maps to the tag path "any".
     */
    public static boolean hasAnyTag(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return false;
        }

        String anyKey = id.m_135815_() + "_any";
        String tagPath = getItemTagPath(id.m_135827_(), anyKey);

        return "any".equals(tagPath);
    }


    /**
     * Treats the "any" tag path as having no concrete tag, so wildcard entries return null here.
     */
    public static String getConcreteTagPath(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return null;
        }

        String tagPath = getItemTagPath(id.m_135827_(), id.m_135815_());

        if ("any".equals(tagPath)) {
            return null;
        }

        return tagPath;
    }


    /**
     * Two stacks match only when both have a concrete, non-null tag path and the paths are equal.
     * Unknown or wildcard items never match, not even each other.
     */
    public static boolean isSameEquipmentInscriberTag(ItemStack stack1, ItemStack stack2) {
        if (stack1 == null || stack2 == null || stack1.m_41619_() || stack2.m_41619_()) {
            return false;
        }

        String tag1 = getConcreteTagPath(stack1);
        String tag2 = getConcreteTagPath(stack2);

        if (tag1 == null || tag2 == null) {
            return false;
        }

        return tag1.equals(tag2);
    }

    /**
     * Wraps the stored path in the equipment_inscriber namespace. For example, the tag path swords
     * becomes the item tag equipment_inscriber:swords.
     */
    public static TagKey<Item> getItemTag(String modId, String path) {
        String tagPath = getItemTagPath(modId, path);
        if (tagPath == null) {
            return null;
        }
        return TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(),
                new ResourceLocation("equipment_inscriber:" + tagPath));
    }

    public static TagKey<Item> getItemTag(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return null;
        }

        return getItemTag(id.m_135827_(), id.m_135815_());
    }

    /**
     * Sums the size of each per-mod map, so each item path is counted once per mod, whatever
     * reverse lists it appears in.
     */
    public static int getTotalItemCount() {
        int count = 0;
        for (Map<String, String> modCache : ITEM_TAG_CACHE.values()) {
            count += modCache.size();
        }
        return count;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Collects the namespace of every item in the item registry. init treats this set as the
     * installed mod list.
     */
    private static Set<String> getCurrentModList() {
        Set<String> mods = new HashSet<>();
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            mods.add(id.m_135827_());
        }
        return mods;
    }

    /**
     * A failure to create the directory is only logged. The path is still returned, and the later
     * read or write then reports its own error.
     */
    public static Path getCachePath() {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("equipment_inscriber");
        if (!Files.exists(configDir)) {
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                EquipmentInscriber.LOGGER.error("Failed to create config directory", e);
            }
        }
        return configDir.resolve(CACHE_FILE_NAME);
    }
}
