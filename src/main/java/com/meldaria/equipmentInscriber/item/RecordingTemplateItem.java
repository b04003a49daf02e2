/*
 * A template item records another item's registry id and a filtered copy of its NBT in its own tag
 * under StoredItem and StoredNBT. extractNBT fills a template from a source item, applyNBT writes
 * the stored NBT onto a target, and clearNBT strips a stack's NBT; isEmpty, getStoredItemId and
 * getStoredNBT read the same two keys. The display name and tooltip read those keys back to show
 * what was recorded. The tooltip turns the stored compound into lines through
 * getTranslatedNBTInfo, formatTagValue and the enchantment helpers. The config's excluded keys are
 * applied both when recording and when displaying.
 */
package com.meldaria.equipmentInscriber.item;

import com.meldaria.equipmentInscriber.config.EI_config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RecordingTemplateItem extends Item {
    /**
     * Every reader and writer below looks up these two names, so templates filled under other
     * names would read as empty.
     */
    public static final String KEY_STORED_ITEM = "StoredItem";
    public static final String KEY_STORED_NBT = "StoredNBT";

    public RecordingTemplateItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // With a stored id, the name becomes the gold filled translation wrapping the stored
        // item's own name. If building the ResourceLocation or the lookup throws, or the lookup
        // gives null, the literal label with the raw id is used. Without an id, the plain
        // translation key is used.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(KEY_STORED_ITEM)) {
            String itemId = tag.m_128461_(KEY_STORED_ITEM);
            try {
                ResourceLocation id = new ResourceLocation(itemId);
                Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                if (item != null) {
                    Component itemName = item.m_7626_(new ItemStack(item));
                    return Component.m_237110_("item.equipment_inscriber.recording_template.filled", itemName)
                            .m_130940_(ChatFormatting.GOLD);
                }
            } catch (Exception e) {
                // Fallback
            }
            // Colours come from section-sign codes inside the literal, and the id is shown exactly
            // as stored, even if it failed to parse.
            return Component.m_237113_("§6刻录模板: §f" + itemId);
        }
        return Component.m_237115_("item.equipment_inscriber.recording_template");
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Layout for a filled template: the stored id, a blank spacer, an optional NBT block
        // closed by another spacer, then the filled footer. An unfilled template gets only the
        // empty hint, and the base tooltip is appended last in both cases.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(KEY_STORED_ITEM)) {
            String itemId = tag.m_128461_(KEY_STORED_ITEM);
            tooltip.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.stored_item", itemId)
                    .m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_(" "));

            if (tag.m_128441_(KEY_STORED_NBT)) {
                CompoundTag nbtTag = tag.m_128469_(KEY_STORED_NBT);

                // Built once per call; the collapsed and expanded views both draw on this same
                // list.
                List<Component> nbtLines = getTranslatedNBTInfo(nbtTag);

                // 检测 Shift 键是否按下
                boolean shiftDown = Screen.m_96638_();

                // Collapsed view example: with 14 lines, the first 10 are shown, the limit line
                // reports 4 more and the hint names the Shift key in yellow. With 10 lines or
                // fewer, neither extra line appears.
                if (!shiftDown) {
                    // 未按下 Shift: 只显示前 10 行
                    tooltip.add(Component.m_237115_("item.equipment_inscriber.recording_template.info.nbt_header")
                            .m_130940_(ChatFormatting.GOLD));

                    // 添加前 10 行翻译后的 NBT 信息
                    int lineCount = 0;
                    for (Component line : nbtLines) {
                        if (lineCount >= 10) break;
                        tooltip.add(line);
                        lineCount++;
                    }

                    // 如果还有更多行,显示提示
                    if (nbtLines.size() > 10) {
                        // 将 Shift 键名称包装到一个 Component 中，以便进行样式化
                        String shiftKey = Component.m_237115_("item.equipment_inscriber.recording_template.info.shift_key").getString(); // 获取 Shift 键的本地化名称

                        tooltip.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.nbt_limit", nbtLines.size() - 10)
                                .m_130940_(ChatFormatting.DARK_GRAY));
                        tooltip.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.shift_hint", Component.m_237113_(shiftKey).m_130940_(ChatFormatting.YELLOW)) // 使用翻译后的 Shift 键名称
                                .m_130940_(ChatFormatting.DARK_GRAY));
                    }
                } else {
                    // 按下 Shift: 显示所有行
                    tooltip.add(Component.m_237115_("item.equipment_inscriber.recording_template.info.nbt_header_full")
                            .m_130940_(ChatFormatting.GOLD));

                    // 添加所有行
                    for (Component line : nbtLines) {
                        tooltip.add(line);
                    }
                }

                // This closing spacer is only added when StoredNBT exists, matching the block it
                // closes.
                tooltip.add(Component.m_237113_(" "));
            }
            tooltip.add(Component.m_237115_("item.equipment_inscriber.recording_template.tooltip.filled")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237115_("item.equipment_inscriber.recording_template.tooltip.empty")
                    .m_130940_(ChatFormatting.GRAY));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * 获取翻译后的 NBT 信息列表
     */
    private List<Component> getTranslatedNBTInfo(CompoundTag nbtTag) {
        List<Component> lines = new ArrayList<>();
        // The list is read from config on every call, so a key excluded after recording is hidden
        // here even though the template still holds it.
        List<? extends String> excludedKeys = EI_config.EXCLUDED_NBT_KEYS.get();

        // 优先处理 Enchantments
        if (nbtTag.m_128441_("Enchantments")) {
            // Enchantments are listed first whatever their position in the key set; the later loop
            // skips the key so they are not listed twice.
            ListTag enchantments = nbtTag.m_128437_("Enchantments", 10); // 10 = 复合标签
            if (!enchantments.isEmpty()) {
                lines.add(Component.m_237115_("item.equipment_inscriber.recording_template.info.enchantments")
                        .m_130940_(ChatFormatting.GRAY));

                for (int i = 0; i < enchantments.size(); i++) {
                    // Each entry becomes one indented white line; its id and lvl are read from the
                    // entry's "id" and "lvl" fields.
                    CompoundTag enchTag = enchantments.m_128728_(i);
                    String enchId = enchTag.m_128461_("id");
                    int level = enchTag.m_128451_("lvl");

                    String enchName = getTranslatedEnchantment(enchId, level);
                    lines.add(Component.m_237113_("  ").m_7220_(
                            Component.m_237113_(enchName).m_130940_(ChatFormatting.WHITE)));
                }
            }
        }

        // 处理其他 NBT 键
        for (String key : nbtTag.m_128431_()) {
            // Keys in the excluded list produce no line at all, not even a generic one.
            if (key.equals("Enchantments") || excludedKeys.contains(key)) continue;

            if (key.equals("display")) {
                CompoundTag display = nbtTag.m_128469_("display");
                if (display.m_128441_("Name")) {
                    // The name is shown as its raw stored string without being parsed.
                    String name = display.m_128461_("Name");
                    lines.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.custom_name",
                            Component.m_237113_(name).m_130940_(ChatFormatting.WHITE))
                            .m_130940_(ChatFormatting.GRAY));
                }

                if (display.m_128441_("Lore")) {
                    ListTag lore = display.m_128437_("Lore", 8); // 8 = 字符串标签
                    if (!lore.isEmpty()) {
                        lines.add(Component.m_237115_("item.equipment_inscriber.recording_template.info.lore")
                                .m_130940_(ChatFormatting.GRAY));
                        // At most three lore lines are listed. For example, 5 lines show 3, and
                        // more_lore reports 2.
                        for (int i = 0; i < Math.min(lore.size(), 3); i++) {
                            lines.add(Component.m_237113_("  ").m_7220_(
                                    Component.m_237113_(lore.m_128778_(i)).m_130940_(ChatFormatting.WHITE)));
                        }
                        if (lore.size() > 3) {
                            lines.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.more_lore", lore.size() - 3)
                                    .m_130940_(ChatFormatting.DARK_GRAY));
                        }
                    }
                }
            } else if (key.equals("Unbreakable")) {
                // The yes/no word is resolved to a plain string so it can be re-wrapped in white
                // inside the grey line.
                boolean unbreakable = nbtTag.m_128471_("Unbreakable");
                // 根据布尔值获取翻译后的 '是'/'否'
                String value = unbreakable ?
                        Component.m_237115_("item.equipment_inscriber.recording_template.info.yes").getString() :
                        Component.m_237115_("item.equipment_inscriber.recording_template.info.no").getString();
                lines.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.unbreakable", Component.m_237113_(value).m_130940_(ChatFormatting.WHITE))
                        .m_130940_(ChatFormatting.GRAY));
            } else if (key.equals("Damage")) {
                int damage = nbtTag.m_128451_("Damage");
                lines.add(Component.m_237110_("item.equipment_inscriber.recording_template.info.damage", Component.m_237113_(String.valueOf(damage)).m_130940_(ChatFormatting.WHITE))
                        .m_130940_(ChatFormatting.GRAY));
            }
            else {
                // Any other key falls back to a generic "key: value" line coloured with
                // section-sign codes, with the value summarised by formatTagValue.
                Tag value = nbtTag.m_128423_(key);
                String valueStr = formatTagValue(value);
                lines.add(Component.m_237113_("§7" + key + ": §f" + valueStr));
            }
        }
        return lines;
    }

    /**
     * 获取翻译后的附魔名称和等级
     */
    private String getTranslatedEnchantment(String enchId, int level) {
        // When the id resolves to a registered enchantment, its name-with-level text is used. If
        // parsing or lookup throws, or the lookup gives null, the raw id is joined to
        // romanNumeral, so "foo:bar" at level 3 becomes "foo:bar III".
        try {
            ResourceLocation location = new ResourceLocation(enchId);
            net.minecraft.world.item.enchantment.Enchantment enchantment =
                    BuiltInRegistries.f_256876_.m_7745_(location);

            if (enchantment != null) {
                // 获取附魔带等级的完整显示名称
                return enchantment.m_44700_(level).getString();
            }
        } catch (Exception e) {
            // 忽略错误
        }
        return enchId + " " + romanNumeral(level);

    }

    /**
     * 将数字转换为罗马数字
     */
    private String romanNumeral(int level) {
        // Only 1 through 10 get numerals. Any other value, including 0, negatives and 11, is
        // printed as a decimal, so 11 gives "11".
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(level);
        };
    }

    /**
     * Summarises one tag for a generic line by its NBT type id. Numeric types 1 to 6 print their
     * text form, and strings are quoted and capped. Byte, int and long arrays, lists and compounds
     * show only their size, so large data does not flood the tooltip.
     */
    private String formatTagValue(Tag tag) {
        if (tag == null) return "null";

        // 按 NBT 标签类型 ID 格式化
        return switch (tag.m_7060_()) {
            case 1, 2, 3, 4,
                 5, 6 -> tag.m_7916_();
            case 7 -> {
                byte[] array = ((ByteArrayTag) tag).m_128227_();
                yield "[" + array.length + " bytes]";
            }
            case 8 -> {
                String str = tag.m_7916_();
                // A string longer than 60 characters keeps its first 57 plus "...": 100 characters
                // become 57 + 3 = 60 inside the quotes. A string of exactly 60 characters is shown
                // whole.
                yield str.length() > 60 ? "\"" + str.substring(0, 57) + "...\"" : "\"" + str + "\"";
            }
            case 9 -> {
                ListTag list = (ListTag) tag;
                yield "[" + list.size() + " entries]";
            }
            case 10 -> {
                CompoundTag comp = (CompoundTag) tag;
                yield "{" + comp.m_128431_().size() + " keys}";
            }
            case 11 -> {
                int[] array = ((IntArrayTag) tag).m_128648_();
                yield "[" + array.length + " ints]";
            }
            case 12 -> {
                long[] array = ((LongArrayTag) tag).m_128851_();
                yield "[" + array.length + " longs]";
            }
            default -> tag.m_7916_();
        };
    }

    /**
     * 提取源物品的 ID 与 NBT 数据（排除配置中的黑名单键）
     */
    public static ItemStack extractNBT(ItemStack template, ItemStack sourceItem) {
        // If either input is empty, the result is the empty stack. Otherwise the id and filtered
        // NBT are written into the tag of the stack built from the template, and its count is
        // forced to 1.
        if (template.m_41619_() || sourceItem.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = template.m_41777_();
        result.m_41764_(1);
        CompoundTag tag = result.m_41784_();

        // 获取物品ID
        String itemId = BuiltInRegistries.f_257033_.m_7981_(sourceItem.m_41720_()).toString();
        tag.m_128359_(KEY_STORED_ITEM, itemId);

        // 提取NBT数据（排除黑名单键）
        if (sourceItem.m_41782_()) {
            CompoundTag sourceTag = sourceItem.m_41783_();
            CompoundTag filteredTag = new CompoundTag();

            List<? extends String> excludedKeys = EI_config.EXCLUDED_NBT_KEYS.get();

            // Filtering checks top-level keys only, so an excluded name nested inside a kept
            // compound survives. Each kept value is stored through m_6426_.
            for (String key : sourceTag.m_128431_()) {
                if (!excludedKeys.contains(key)) {
                    filteredTag.m_128365_(key, sourceTag.m_128423_(key).m_6426_());
                }
            }

            // StoredNBT is written only when something survives filtering. A source whose keys are
            // all excluded yields a template with an id but no StoredNBT.
            if (!filteredTag.m_128456_()) {
                tag.m_128365_(KEY_STORED_NBT, filteredTag);
            }
        }

        return result;
    }

    public static ItemStack applyNBT(ItemStack template, ItemStack targetItem) {
        // Empty inputs return the same target instance as passed. Otherwise the target's tag is
        // replaced outright, never merged: the stored compound when it is non-empty, no tag when
        // it is empty. A template without StoredNBT clears the target through clearNBT. The
        // template's stored id is not compared with the target here.
        if (template.m_41619_() || targetItem.m_41619_()) {
            return targetItem;
        }

        ItemStack result = targetItem.m_41777_();
        // The count is forced to 1, so applying to a stack of several yields a single item; the
        // rest of the count is not carried over.
        result.m_41764_(1);

        CompoundTag templateTag = template.m_41783_();
        if (templateTag != null && templateTag.m_128441_(KEY_STORED_NBT)) {
            CompoundTag nbtToApply = templateTag.m_128469_(KEY_STORED_NBT);
            if (!nbtToApply.m_128456_()) {
                result.m_41751_(nbtToApply.m_6426_());
            } else {
                result.m_41751_(null);
            }
        } else {
            result = clearNBT(result);
        }

        return result;
    }

    public static ItemStack clearNBT(ItemStack sourceItem) {
        // An empty stack comes back as the same instance; any other stack comes back built from it
        // with its whole tag set to null.
        if (sourceItem.m_41619_()) {
            return sourceItem;
        }
        ItemStack result = sourceItem.m_41777_();
        result.m_41751_(null);
        return result;
    }

    public static boolean isEmpty(ItemStack stack) {
        // A stack counts as unfilled when it is empty or lacks StoredItem, so a tag holding
        // StoredNBT without an id still reads as unfilled.
        if (stack.m_41619_()) return true;
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_(KEY_STORED_ITEM);
    }

    public static boolean isFilled(ItemStack stack) {
        return !isEmpty(stack);
    }

    public static String getStoredItemId(ItemStack stack) {
        // Returns null for an unfilled template, so callers must check for null before using the
        // id.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(KEY_STORED_ITEM)) {
            return tag.m_128461_(KEY_STORED_ITEM);
        }
        return null;
    }

    public static CompoundTag getStoredNBT(ItemStack stack) {
        // Returns null when nothing was stored, including a filled template whose source NBT was
        // all excluded.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(KEY_STORED_NBT)) {
            return tag.m_128469_(KEY_STORED_NBT);
        }
        return null;
    }
}
