/*
 * Scans the item registry and builds a DynamicTagCache that maps each damageable item, grouped by
 * mod, to an equipment tag path chosen by ItemTypeDetector from the item's registry path.
 * generateAll covers every item, generateForMods only items from the given mods, and mergeCaches
 * combines an older cache with newer results. Both generators record the full current mod list and
 * set the shared generated flag, which reset clears along with GENERATED_TAGS.
 */
package com.meldaria.equipmentInscriber.util;

import com.meldaria.equipmentInscriber.EquipmentInscriber;
import com.meldaria.equipmentInscriber.data.DynamicTagCache;
import com.meldaria.equipmentInscriber.data.TagDefinitions;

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

public class DynamicTagGenerator {

    private static final Map<String, Map<String, TagKey<Item>>> GENERATED_TAGS = new ConcurrentHashMap<>();
    /**
     * Set by both generators and cleared by reset; it only records that a generation ran, not
     * which cache is current.
     */
    private static boolean generated = false;

    public static DynamicTagCache generateAll() {
        long startTime = System.currentTimeMillis();

        DynamicTagCache cache = new DynamicTagCache();

        // Get all mod list
        Set<String> allMods = getCurrentModList();
        // The full mod list is stored even though only classified items are added, so mods with no
        // matching items are still recorded as known.
        cache.setModList(allMods);

        int processed = 0;
        int skipped = 0;

        // Iterate all items, keeping only damageable ones
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(item);
            String modId = itemId.m_135827_();
            String path = itemId.m_135815_();

            // Skip items without durability
            try {
                // isDamageable is asked about a fresh stack of the item; an item that throws here
                // is counted as skipped instead of stopping the scan.
                if (!item.isDamageable(new ItemStack(item))) {
                    skipped++;
                    continue;
                }
            } catch (Exception e) {
                skipped++;
                continue;
            }

            // Detect item type
            TagKey<Item> tag = ItemTypeDetector.detectItemType(path);

            // Items the detector cannot classify also count as skipped, so skipped mixes
            // non-damageable and unclassified items.
            if (tag != null) {
                String tagPath = tag.f_203868_().m_135815_();

                // 添加到对应的类型tag
                cache.addItem(modId, path, tagPath);

                // 同时添加到通用 _any tag
                String anyKey = path + "_any";
                // Each classified item is written twice: if the detector gives ruby_sword a tag
                // whose path is weapons/swords, the cache gets ruby_sword under weapons/swords and
                // ruby_sword_any under ANY's path, while processed rises by one.
                cache.addItem(modId, anyKey, TagDefinitions.ANY.f_203868_().m_135815_());

                processed++;
            } else {
                skipped++;
            }
        }

        generated = true;
        long endTime = System.currentTimeMillis();
        EquipmentInscriber.LOGGER.info("Generated tags: {} items processed, {} skipped in {}ms",
                processed, skipped, (endTime - startTime));

        return cache;
    }

    /**
     * Same scan as generateAll restricted to items whose namespace is in modIds; the stored mod
     * list is still every mod currently present, not just modIds.
     */
    public static DynamicTagCache generateForMods(Set<String> modIds) {
        long startTime = System.currentTimeMillis();

        DynamicTagCache cache = new DynamicTagCache();

        // Set current full mod list
        Set<String> allMods = getCurrentModList();
        cache.setModList(allMods);

        int processed = 0;
        int skipped = 0;

        // Iterate new mod items
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(item);
            String modId = itemId.m_135827_();
            String path = itemId.m_135815_();

            // Skip old mod items
            if (!modIds.contains(modId)) {
                // Filtered before the damage check, so items of other mods are counted as neither
                // processed nor skipped.
                continue;
            }

            // Skip items without durability
            try {
                if (!item.isDamageable(new ItemStack(item))) {
                    skipped++;
                    continue;
                }
            } catch (Exception e) {
                skipped++;
                continue;
            }

            // Detect item type
            TagKey<Item> tag = ItemTypeDetector.detectItemType(path);

            if (tag != null) {
                String tagPath = tag.f_203868_().m_135815_();
                cache.addItem(modId, path, tagPath);

                // Also add to universal _any tag
                String anyKey = path + "_any";
                cache.addItem(modId, anyKey, TagDefinitions.ANY.f_203868_().m_135815_());

                processed++;
            } else {
                skipped++;
            }
        }

        generated = true;
        long endTime = System.currentTimeMillis();
        EquipmentInscriber.LOGGER.info("Generated tags for new mods: {} items processed, {} skipped in {}ms",
                processed, skipped, (endTime - startTime));

        return cache;
    }

    /**
     * Entries from existing are copied first, and an item key already present for that mod is not
     * added again from newData, so existing's tag wins on conflict. The mod list is the union, so
     * mods found only in the old cache stay listed.
     */
    public static DynamicTagCache mergeCaches(DynamicTagCache existing, DynamicTagCache newData) {
        DynamicTagCache merged = new DynamicTagCache();

        // Merge mod lists
        Set<String> mergedMods = new HashSet<>(existing.getModList());
        mergedMods.addAll(newData.getModList());
        merged.setModList(mergedMods);

        for (String modId : mergedMods) {
            Map<String, List<String>> existingModData = existing.getItemsForMod(modId);
            Map<String, List<String>> newModData = newData.getItemsForMod(modId);

            for (Map.Entry<String, List<String>> entry : existingModData.entrySet()) {
                for (String item : entry.getValue()) {
                    merged.addItem(modId, item, entry.getKey());
                }
            }

            for (Map.Entry<String, List<String>> entry : newModData.entrySet()) {
                for (String item : entry.getValue()) {
                    if (!merged.hasItem(modId, item)) {
                        merged.addItem(modId, item, entry.getKey());
                    }
                }
            }
        }

        return merged;
    }

    /**
     * Collects the namespace of every registered item, so a mod that registers no items does not
     * appear.
     */
    private static Set<String> getCurrentModList() {
        Set<String> mods = new HashSet<>();

        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            mods.add(id.m_135827_());
        }

        return mods;
    }

    public static boolean isGenerated() {
        return generated;
    }

    /**
     * Clears only the flag and GENERATED_TAGS; caches already returned keep their contents.
     */
    public static void reset() {
        generated = false;
        GENERATED_TAGS.clear();
    }

}
