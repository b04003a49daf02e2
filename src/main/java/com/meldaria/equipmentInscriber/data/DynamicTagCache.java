package com.meldaria.equipmentInscriber.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds, per mod id, a map from tag path to item paths, plus a snapshot of mod ids. Both are
 * written to JSON under "mod_list" and "data".
 */
public class DynamicTagCache {

    // ModID -> (Tag Path -> Item List)
    private final Map<String, Map<String, List<String>>> cacheData;
    // Mod list snapshot
    private Set<String> modList;

    public DynamicTagCache() {
        this.cacheData = new HashMap<>();
        this.modList = new HashSet<>();
    }

    /**
     * Mod and tag buckets are created on first use. Lists keep insertion order and are not
     * de-duplicated, so adding the same item twice lists it twice.
     */
    public void addItem(String modId, String itemPath, String tagPath) {
        cacheData.computeIfAbsent(modId, k -> new HashMap<>())
                .computeIfAbsent(tagPath, k -> new ArrayList<>())
                .add(itemPath);
    }

    public Map<String, List<String>> getItemsForMod(String modId) {
        // An unknown mod gets a fresh empty map that is not stored, so anything put into it is
        // lost.
        return cacheData.getOrDefault(modId, new HashMap<>());
    }

    public List<String> getItemsForTag(String modId, String tagPath) {
        Map<String, List<String>> modData = cacheData.get(modId);
        if (modData == null) {
            return Collections.emptyList();
        }
        // An unknown mod or tag yields an immutable empty list.
        return modData.getOrDefault(tagPath, Collections.emptyList());
    }

    public Set<String> getModList() {
        // Returns the live set, while setModList stores a copy of its argument.
        return modList;
    }

    public void setModList(Set<String> modList) {
        this.modList = new HashSet<>(modList);
    }

    public boolean hasMod(String modId) {
        return cacheData.containsKey(modId);
    }

    public boolean hasItem(String modId, String itemPath) {
        Map<String, List<String>> modData = cacheData.get(modId);
        if (modData == null) {
            return false;
        }
        for (List<String> items : modData.values()) {
            if (items.contains(itemPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first tag whose list holds the item. HashMap order is unspecified, so an item
     * under several tags has no fixed answer.
     */
    public String getItemTag(String modId, String itemPath) {
        Map<String, List<String>> modData = cacheData.get(modId);
        if (modData == null) {
            return null;
        }

        for (Map.Entry<String, List<String>> entry : modData.entrySet()) {
            if (entry.getValue().contains(itemPath)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return cacheData.isEmpty();
    }

    /**
     * Counts list entries, so one item under two tags counts twice.
     */
    public int getTotalItemCount() {
        int count = 0;
        for (Map<String, List<String>> modData : cacheData.values()) {
            for (List<String> items : modData.values()) {
                count += items.size();
            }
        }
        return count;
    }

    /**
     * Counts mods that have item data, which can differ from the mod list size.
     */
    public int getTotalModCount() {
        return cacheData.size();
    }

    public String toJson() {
        JsonObject root = new JsonObject();

        // Save mod list
        JsonArray modArray = new JsonArray();
        for (String mod : modList) {
            modArray.add(mod);
        }
        root.add("mod_list", modArray);

        // Save cache data
        JsonObject dataObj = new JsonObject();
        for (Map.Entry<String, Map<String, List<String>>> modEntry : cacheData.entrySet()) {
            JsonObject modObj = new JsonObject();
            for (Map.Entry<String, List<String>> tagEntry : modEntry.getValue().entrySet()) {
                JsonArray itemsArray = new JsonArray();
                for (String item : tagEntry.getValue()) {
                    itemsArray.add(item);
                }
                modObj.add(tagEntry.getKey(), itemsArray);
            }
            dataObj.add(modEntry.getKey(), modObj);
        }
        root.add("data", dataObj);

        return root.toString();
    }

    /**
     * A missing key leaves that part empty. Any parse or shape error discards everything read so
     * far and returns an empty cache.
     */
    public static DynamicTagCache fromJson(String json) {
        DynamicTagCache cache = new DynamicTagCache();

        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            // Load mod list
            if (root.has("mod_list")) {
                Set<String> mods = new HashSet<>();
                for (JsonElement elem : root.getAsJsonArray("mod_list")) {
                    mods.add(elem.getAsString());
                }
                cache.setModList(mods);
            }

            // Load cache data
            if (root.has("data")) {
                JsonObject dataObj = root.getAsJsonObject("data");
                for (Map.Entry<String, JsonElement> modEntry : dataObj.entrySet()) {
                    String modId = modEntry.getKey();
                    JsonObject modObj = modEntry.getValue().getAsJsonObject();

                    Map<String, List<String>> tagMap = new HashMap<>();

                    for (Map.Entry<String, JsonElement> tagEntry : modObj.entrySet()) {
                        String tagPath = tagEntry.getKey();
                        List<String> items = new ArrayList<>();

                        for (JsonElement itemElem : tagEntry.getValue().getAsJsonArray()) {
                            items.add(itemElem.getAsString());
                        }

                        tagMap.put(tagPath, items);
                    }

                    // Stores the parsed map directly instead of going through addItem, so
                    // duplicates in the JSON are kept.
                    cache.cacheData.put(modId, tagMap);
                }
            }

        } catch (Exception e) {
            return new DynamicTagCache();
        }

        return cache;
    }

    public void clear() {
        cacheData.clear();
        modList.clear();
    }


}
