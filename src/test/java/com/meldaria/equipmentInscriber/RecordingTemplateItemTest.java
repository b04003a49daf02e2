/*
 * Checks the recording template item: a blank template's name and tooltip, a template recorded
 * from a diamond sword with twelve tags, the tooltip line for each kind of tag, and the config
 * list of keys that are left out. Each test records through extractNBT onto a new blank template,
 * then reads the tooltip lines with Shift up or down. The last test rewrites the shared config
 * file and puts it back in a finally block, so the other tests never see its exclusions.
 */
package com.meldaria.equipmentInscriber;

import static com.meldaria.equipmentInscriber.TestGame.*;
import static example.Example.tooltip;
import static org.junit.jupiter.api.Assertions.*;

import com.meldaria.equipmentInscriber.item.EI_item;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;

import java.util.List;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class RecordingTemplateItemTest {
    // Boots the mod before anything else in this class
    private static final ModLoader GAME = TestGame.GAME;
    /**
     * Uses a new blank template on each call, so no recording carries tags over from an earlier
     * one.
     */
    private static ItemStack recorded(ItemStack tool) {
        return RecordingTemplateItem.extractNBT(new ItemStack(EI_item.RECORDING_TEMPLATE.get()), tool);
    }

    /**
     * Adds int tags Key0 to Key(n-1) holding 0 to n-1, in that order; zero adds none.
     */
    private static ItemStack swordWithKeys(int keys) {
        ItemStack sword = new ItemStack(Items.f_42388_);
        for (int i = 0; i < keys; i++) sword.m_41784_().m_128405_("Key" + i, i);
        return sword;
    }

    @Test
    void nameAndTooltipShowTenNbtLinesUnlessShiftIsHeld() {
        ItemStack empty = new ItemStack(EI_item.RECORDING_TEMPLATE.get());
        // A blank template's name has no item suffix, and its tooltip is only the usage hint.
        assertEquals("Recording Template", empty.m_41720_().m_7626_(empty).getString());
        assertEquals(List.of("Record a tool's NBT with a Bottle o' Enchanting"), tooltip(empty, false));

        // Twelve keys pass the ten-line limit: indexes 3 to 12 hold Key0 to Key9, index 13 counts
        // the other two, and Shift hint, blank line and usage hint follow.
        ItemStack template = recorded(swordWithKeys(12));
        assertEquals("Recording Template: Diamond Sword", template.m_41720_().m_7626_(template).getString());
        List<String> lines = tooltip(template, false);
        assertEquals(List.of("Stored item: minecraft:diamond_sword", " ", "Stored NBT:", "§7Key0: §f0"), lines.subList(0, 4));
        assertEquals(List.of("§7Key9: §f9", "... 2 more", "Hold Shift to show all", " ",
                "Apply it to an item with an Echo Shard"), lines.subList(12, 17));
        // With Shift all twelve keys show, each at index 3 plus its number, so Key10 and Key11 sit
        // at 13 and 14 and the blank line follows with no count or hint.
        List<String> all = tooltip(template, true);
        assertEquals("Stored NBT (all):", all.get(2));
        assertEquals(List.of("§7Key10: §f10", "§7Key11: §f11", " "), all.subList(13, 16));
    }

    @Test
    void tooltipDescribesEachKindOfTag() {
        CompoundTag tag = new CompoundTag();
        ListTag enchantments = new ListTag();
        CompoundTag sharpness = new CompoundTag();
        sharpness.m_128359_("id", "minecraft:sharpness");
        sharpness.m_128405_("lvl", 4);
        enchantments.add(sharpness);
        tag.m_128365_("Enchantments", enchantments);
        CompoundTag display = new CompoundTag();
        display.m_128359_("Name", "Blade");
        ListTag lore = new ListTag();
        // Five lore lines, of which the tooltip shows three and then "... 2 more lines".
        for (String line : List.of("a", "b", "c", "d", "e")) lore.add(new StringTag(line));
        display.m_128365_("Lore", lore);
        tag.m_128365_("display", display);
        tag.m_128379_("Unbreakable", true);
        tag.m_128405_("Damage", 9);
        // Id 1 makes a byte and id 6 a double, shown with the suffixes b and d.
        tag.m_128365_("Flag", new NumericTag((byte) 1, (byte) 1));
        tag.m_128365_("Speed", new NumericTag((byte) 6, 1.5));
        tag.m_128359_("Short", "hi");
        // Sixty-one characters are cut to 57 plus "..." in the expected line.
        tag.m_128359_("Long", "x".repeat(61));
        // The same lore list and display compound are stored a second time under plain keys, to
        // get the generic gray-key form: five entries and two keys.
        tag.m_128365_("List", lore);
        tag.m_128365_("Compound", display);
        tag.m_128365_("Bytes", new ByteArrayTag(new byte[2]));
        tag.m_128365_("Ints", new IntArrayTag(new int[3]));
        tag.m_128365_("Longs", new LongArrayTag(new long[4]));
        ItemStack sword = new ItemStack(Items.f_42388_);
        sword.m_41751_(tag);

        // Indexes 3 to 21 skip the stored item, the blank line and the heading: four named entries
        // take eight lines, then eleven generic lines.
        List<String> lines = tooltip(recorded(sword), true);
        assertEquals(List.of("Enchantments:", "  minecraft:sharpness IV", "Custom name: Blade", "Lore:", "  a", "  b", "  c",
                "... 2 more lines", "Unbreakable: Yes", "Damage: 9", "§7Flag: §f1b", "§7Speed: §f1.5d", "§7Short: §f\"hi\"",
                "§7Long: §f\"" + "x".repeat(57) + "...\"", "§7List: §f[5 entries]", "§7Compound: §f{2 keys}",
                "§7Bytes: §f[2 bytes]", "§7Ints: §f[3 ints]", "§7Longs: §f[4 longs]"), lines.subList(3, 22));
    }

    @Test
    void excludedKeysAreLeftOutOfRecordingAndTooltip() throws Exception {
        ItemStack sword = swordWithKeys(2);
        ItemStack template = recorded(sword);
        // The key is excluded after the template was recorded, so the first check shows that the
        // tooltip hides an excluded key that is already stored.
        config("excluded_nbt_keys", "[\"Key1\"]");
        try {
            assertFalse(tooltip(template, true).contains("§7Key1: §f1"));
            // Recording the same sword again now stores Key0 alone.
            assertEquals(List.of("Key0"), List.copyOf(storedNbt(recorded(sword)).m_128431_()));
            // A tool with nothing left to record gives a template with no StoredNBT key.
            assertFalse(recorded(swordWithKeys(0)).m_41783_().m_128441_("StoredNBT"));
        } finally {
            // Restores the empty list even when an assertion fails.
            config("excluded_nbt_keys", "[]");
        }
    }
}
