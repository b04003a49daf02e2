/*
 * Runs the mod's jobs in order against one loaded game and prints each result: config,
 * right-click, recording a sword's tag data onto a template, applying it to a pickaxe, filling the
 * block entity through its item handler, saving and loading it, and the reload command. One level,
 * player, menu and block position are shared by every step. Each step relies on the slots the step
 * before it left filled or empty, so the order of the steps matters.
 */
package example;

import com.meldaria.equipmentInscriber.EquipmentInscriber;
import com.meldaria.equipmentInscriber.block.EI_block;
import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;
import com.meldaria.equipmentInscriber.item.EI_item;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.items.IItemHandler;

// Does the host's part once for each job and prints what the mod's code gives back.
public class Example {
    public static void main(String[] args) throws Exception {
        // The first argument, if given, is the path handed to the loader; with none the path is
        // "run".
        ModLoader game = new ModLoader(EquipmentInscriber.class, Path.of(args.length > 0 ? args[0] : "run"));
        game.creativeTabs.forEach((tab, items) -> System.out.println("Creative tab " + tab.location() + ": " + items));

        // Reading throws if the config file is absent, so this step needs loading to have written
        // it already.
        Path config = FMLPaths.CONFIGDIR.get().resolve("equipment_inscriber-common.toml");
        System.out.println("Config " + config + ":\n" + Files.readString(config));

        Level level = game.level;
        // The player stands at y 65, one block above the inscriber at y 64, so the menu stays
        // valid for the whole run.
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, EI_block.EQUIPMENT_INSCRIBER.get().m_49966_());
        ServerPlayer player = new ServerPlayer(level);
        player.y = 65;
        BlockState state = level.m_8055_(pos);
        // The hit result is null; the block's use method reads only the level side, the player
        // type and the block entity at pos.
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        EquipmentInscriberMenu menu = (EquipmentInscriberMenu) player.f_36096_;
        System.out.println("Right-click: menu with " + menu.f_38839_.size() + " slots, still valid: " + menu.m_6875_(player)
                + "; client screen " + Minecraft.screen.getClass().getSimpleName() + " \"" + Minecraft.screen.m_96636_().getString() + "\"");

        // The sword gets three enchantments at level 3, a JSON name, four lore lines and 12
        // damage, so the recorded template carries several keys for the tooltip to show.
        ItemStack sword = new ItemStack(Items.f_42388_);
        CompoundTag tag = sword.m_41784_();
        ListTag enchantments = new ListTag();
        for (String id : new String[] {"minecraft:sharpness", "minecraft:unbreaking", "minecraft:mending"}) {
            CompoundTag enchantment = new CompoundTag();
            enchantment.m_128359_("id", id);
            enchantment.m_128405_("lvl", 3);
            enchantments.add(enchantment);
        }
        tag.m_128365_("Enchantments", enchantments);
        CompoundTag display = new CompoundTag();
        display.m_128359_("Name", "{\"text\":\"Excalibur\"}");
        ListTag lore = new ListTag();
        for (int i = 1; i <= 4; i++) lore.add(new StringTag("Lore line " + i));
        display.m_128365_("Lore", lore);
        tag.m_128365_("display", display);
        tag.m_128405_("Damage", 12);

        // The menu routes each shift-clicked input to its own slot: the template to 0, the bottles
        // to 1 and the tool to 2.
        shiftClickIn(menu, player, new ItemStack(EI_item.RECORDING_TEMPLATE.get()));
        shiftClickIn(menu, player, new ItemStack(Items.f_42612_, 4));
        // The sword is copied so that the original keeps its tag for the item handler step further
        // down.
        shiftClickIn(menu, player, sword.m_41777_());
        // Slot 3 only shows a result at this point; nothing is used up until it is taken.
        System.out.println("Recording: output " + menu.f_38839_.get(3).m_7993_());
        // Taking uses one template and one bottle. Slot 0 held 1 template and slot 1 held 4
        // bottles, so the print shows an empty slot 0 and 3 bottles, and the sword comes back to
        // inventory slot 0 without its tag.
        ItemStack template = take(menu, player);
        System.out.println("Taken: " + template.m_41720_().m_7626_(template).getString() + "; left in the inscriber: "
                + menu.f_38839_.get(0).m_7993_() + ", " + menu.f_38839_.get(1).m_7993_() + "; tool given back: "
                + player.m_150109_().m_8020_(0));
        System.out.println("Tooltip:\n  " + String.join("\n  ", tooltip(template, false)));
        System.out.println("Tooltip with Shift:\n  " + String.join("\n  ", tooltip(template, true)));

        // Shift-clicking slot 1 moves the leftover bottles back to the inventory, which frees slot
        // 1 for the applying catalyst.
        menu.m_7648_(player, 1);
        shiftClickIn(menu, player, template);
        shiftClickIn(menu, player, new ItemStack(Items.f_220224_));
        shiftClickIn(menu, player, new ItemStack(Items.f_42390_));
        // Applying uses all three inputs and returns the pickaxe carrying the tag recorded from
        // the sword.
        System.out.println("Applying to a pickaxe: " + take(menu, player));

        EquipmentInscriberBlockEntity blockEntity = (EquipmentInscriberBlockEntity) level.m_7702_(pos);
        // orElseThrow stops the run if the block entity offers no item handler.
        IItemHandler handler = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
        // With simulate set to false, these inserts fill the same slots the menu uses, so an
        // output appears without any menu.
        handler.insertItem(0, new ItemStack(EI_item.RECORDING_TEMPLATE.get()), false);
        handler.insertItem(1, new ItemStack(Items.f_42612_), false);
        handler.insertItem(2, sword.m_41777_(), false);
        System.out.println("Inserted through the item handler, output: " + handler.getStackInSlot(3).m_41720_());
        CompoundTag saved = blockEntity.m_187482_();
        BlockPos otherPos = new BlockPos(2, 64, 0);
        // The second inscriber reuses the first block's state, so it has its own empty block
        // entity, which then loads the saved tag.
        level.m_46597_(otherPos, state);
        level.m_7702_(otherPos).m_142466_(saved);
        System.out.println("Saved " + saved + "; loaded elsewhere, output: "
                + ((EquipmentInscriberBlockEntity) level.m_7702_(otherPos)).getStackInSlot(3));

        // Each run gets a fresh source, so each printed line holds only the messages from that
        // run.
        for (int run = 1; run <= 2; run++) {
            CommandSourceStack source = new CommandSourceStack();
            game.commands.execute("ei_reload", source);
            System.out.println("/ei_reload #" + run + ": " + String.join(" | ", source.messages));
        }
    }

    // A shift-click from the last hotbar slot
    public static ItemStack shiftClickIn(EquipmentInscriberMenu menu, ServerPlayer player, ItemStack stack) {
        // The stack overwrites whatever inventory slot 8 held.
        player.m_150109_().m_6836_(8, stack);
        // Menu slot 39 is the last of 40 (4 inscriber slots, then 36 inventory slots) and matches
        // inventory slot 8. The result is the stack still left after the quick-move, which is
        // empty when all of it moved.
        return menu.m_7648_(player, 39);
    }

    // A click on the output slot, as the host does it
    public static ItemStack take(AbstractContainerMenu menu, ServerPlayer player) {
        Slot output = menu.f_38839_.get(3);
        // If the output slot refuses pickup, the result is an empty stack and nothing is used.
        if (!output.m_8010_(player)) return ItemStack.f_41583_;
        // The whole output stack is removed and then passed to the slot's take callback; the
        // inputs are used up only after both calls.
        ItemStack taken = output.m_6201_(output.m_7993_().m_41613_());
        output.m_142406_(player, taken);
        return taken;
    }

    // The tooltip's lines, with Shift held or not
    public static List<String> tooltip(ItemStack stack, boolean shift) {
        // The flag is static and is read while the lines are built, so it is set just before the
        // call and reset right after.
        Screen.shiftDown = shift;
        List<Component> lines = new ArrayList<>();
        // The level and the tooltip flag are passed as null; the lines go into a fresh list that
        // is then turned into plain strings.
        stack.m_41720_().m_7373_(stack, null, lines, null);
        Screen.shiftDown = false;
        return lines.stream().map(Component::getString).toList();
    }
}
