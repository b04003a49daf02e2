/*
 * Tests the config file and the dynamic item-type tags: reading the config, the ei_reload command,
 * keyword detection with custom types, cache JSON round trips and merging, and a later start that
 * scans only mods not yet in the cache. All tests share one booted game and one cache file. After
 * each test the custom types are emptied, the cache is deleted, and the generator and manager
 * start again, so the next test begins with a fresh scan.
 */
package com.meldaria.equipmentInscriber;

import static com.meldaria.equipmentInscriber.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.meldaria.equipmentInscriber.config.EI_config;
import com.meldaria.equipmentInscriber.data.DynamicTagCache;
import com.meldaria.equipmentInscriber.data.TagDefinitions;
import com.meldaria.equipmentInscriber.util.DynamicTagGenerator;
import com.meldaria.equipmentInscriber.util.DynamicTagManager;
import com.meldaria.equipmentInscriber.util.ItemTypeDetector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DynamicTagTest {
    // Boots the mod before anything else in this class
    private static final ModLoader GAME = TestGame.GAME;
    /**
     * The path is read once, and every test writes to or deletes this same file.
     */
    private static final Path CACHE = DynamicTagManager.getCachePath();

    @AfterEach
    void restoreConfigAndCache() throws Exception {
        // Custom types are cleared before the cache is deleted and init runs, so the fresh scan
        // does not pick up a leftover custom type.
        config("custom_types", "[]");
        Files.deleteIfExists(CACHE);
        DynamicTagGenerator.reset();
        DynamicTagManager.init();
    }

    @Test
    void configFileIsWrittenWithDefaultsAndRead() throws Exception {
        String text = Files.readString(configFile());
        for (String key : List.of("custom_types", "excluded_nbt_keys", "additional_allowed_mods")) {
            assertTrue(text.contains(key + " = []"), key);
        }
        config("custom_types", "[\"blade:sword\"]");
        assertEquals(List.of("blade:sword"), EI_config.CUSTOM_TYPES.get());
    }

    @Test
    void everyReloadDeletesRegeneratesAndSavesTheCache() throws Exception {
        // A source built with 0 is refused: the command throws and sends no message. The source
        // built without arguments succeeds.
        CommandSourceStack notOperator = new CommandSourceStack(0);
        assertThrows(IllegalArgumentException.class, () -> GAME.commands.execute("ei_reload", notOperator));
        assertTrue(notOperator.messages.isEmpty());

        CommandSourceStack source = new CommandSourceStack();
        assertEquals(1, GAME.commands.execute("ei_reload", source));
        assertTrue(Files.exists(CACHE));
        // Changing custom types between the two runs shows that the second run regenerates the
        // cache instead of reusing it: the sword now maps to custom/blade.
        config("custom_types", "[\"blade:sword\"]");

        assertEquals(1, GAME.commands.execute("ei_reload", source));
        // Both runs add their messages to the same source, so these indexes count from the first
        // run's messages.
        assertTrue(source.messages.get(5).contains("Cache file deleted"));
        assertTrue(Files.readString(CACHE).contains("custom/blade"));
        assertEquals("custom/blade", DynamicTagManager.getItemTagPath(new ItemStack(Items.f_42388_)));
        assertTrue(source.messages.get(7).endsWith("Total items: §f" + DynamicTagManager.getTotalItemCount()));
    }

    @Test
    void detectorKeywordsComeInOrderAfterCustomTypes() throws Exception {
        // Pickaxe is checked against axe, and crossbow against bow, because each longer name
        // contains the shorter keyword; a stick matches no keyword.
        assertEquals(TagDefinitions.TOOLS_PICKAXES, ItemTypeDetector.detectItemType("iron_pickaxe"));
        assertEquals(TagDefinitions.TOOLS_AXES, ItemTypeDetector.detectItemType("iron_axe"));
        assertEquals(TagDefinitions.WEAPONS_CROSSBOWS, ItemTypeDetector.detectItemType("crossbow"));
        assertEquals(TagDefinitions.WEAPONS_BOWS, ItemTypeDetector.detectItemType("bow"));
        assertNull(ItemTypeDetector.detectItemType("stick"));

        // Of the three entries only "wand:stick,rod" is kept. Its "rod" keyword then puts
        // fishing_rod under custom/wand, while the sword keeps its built-in "Swords".
        config("custom_types", "[\"Bad Name:stick\", \"nokeywords\", \"wand:stick,rod\"]");
        TagDefinitions.loadCustomTypes();
        assertEquals(Set.of("wand"), TagDefinitions.getCustomTags().keySet());
        assertEquals("wand", ItemTypeDetector.getItemTypeDisplayName(new ItemStack(Items.f_42398_)));
        assertEquals("custom/wand", ItemTypeDetector.detectItemType("fishing_rod").f_203868_().m_135815_());
        assertEquals("Swords", ItemTypeDetector.getItemTypeDisplayName(new ItemStack(Items.f_42388_)));
    }

    @Test
    void cacheJsonRoundTripsMergesAndSurvivesABrokenFile() {
        DynamicTagCache cache = new DynamicTagCache();
        cache.setModList(Set.of("a", "b"));
        cache.addItem("a", "old_sword", "weapons/swords");
        // A round trip through JSON keeps the mod list and the item's tag. Broken JSON gives an
        // empty cache rather than an exception.
        DynamicTagCache read = DynamicTagCache.fromJson(cache.toJson());
        assertEquals(Set.of("a", "b"), read.getModList());
        assertEquals("weapons/swords", read.getItemTag("a", "old_sword"));
        assertTrue(DynamicTagCache.fromJson("{\"data\": [broken").isEmpty());

        DynamicTagCache newer = new DynamicTagCache();
        newer.setModList(Set.of("c"));
        newer.addItem("a", "old_sword", "tools/axes");
        newer.addItem("c", "new_boots", "armor/boots");
        // old_sword is tagged in both caches, and the value from the first argument wins,
        // weapons/swords. The mod lists join into a, b and c, and the total is 2, one for each
        // distinct item.
        DynamicTagCache merged = DynamicTagGenerator.mergeCaches(read, newer);
        assertEquals(Set.of("a", "b", "c"), merged.getModList());
        assertEquals("weapons/swords", merged.getItemTag("a", "old_sword"));
        assertEquals(List.of("new_boots"), merged.getItemsForTag("c", "armor/boots"));
        assertEquals(2, merged.getTotalItemCount());
    }

    @Test
    void aLaterStartScansOnlyModsMissingFromTheCache() throws Exception {
        // The cache lists minecraft and equipment_inscriber as scanned, so init trusts it for
        // them. legacy_sword comes from the cache and diamond_sword has no tag. othermod is not
        // listed, so it is scanned: the ruby sword gets its tag and othermod is added to the saved
        // list.
        DynamicTagCache cache = new DynamicTagCache();
        cache.setModList(Set.of("minecraft", "equipment_inscriber"));
        cache.addItem("minecraft", "legacy_sword", "weapons/swords");
        Files.writeString(CACHE, cache.toJson());

        DynamicTagGenerator.reset();
        DynamicTagManager.init();
        assertEquals("weapons/swords", DynamicTagManager.getItemTagPath("minecraft", "legacy_sword"));
        assertNull(DynamicTagManager.getItemTagPath("minecraft", "diamond_sword"));
        assertEquals("weapons/swords", DynamicTagManager.getItemTagPath(new ItemStack(RUBY_SWORD)));
        assertTrue(DynamicTagManager.hasAnyTag(new ItemStack(RUBY_SWORD)));
        assertTrue(DynamicTagCache.fromJson(Files.readString(CACHE)).getModList().contains("othermod"));
    }
}
