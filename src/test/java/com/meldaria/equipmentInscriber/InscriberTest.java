/*
 * Tests the inscriber end to end in the shared booted game: registration, creative tabs and
 * config, opening the menu and the screen, recording and applying, slot rules and shift-click
 * routing, the distance check, save and load with the item handler, and drops when the block is
 * broken. JUnit makes a new instance for each test, so each test gets its own player in the shared
 * level.
 */
package com.meldaria.equipmentInscriber;

import static com.meldaria.equipmentInscriber.TestGame.*;
import static example.Example.shiftClickIn;
import static example.Example.take;
import static org.junit.jupiter.api.Assertions.*;

import com.meldaria.equipmentInscriber.block.EI_block;
import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;
import com.meldaria.equipmentInscriber.item.EI_item;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberMenu;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberScreen;
import com.meldaria.equipmentInscriber.recipe.EI_recipe;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class InscriberTest {
    private final ServerPlayer player = new ServerPlayer(GAME.level);

    private static ItemStack template(int count) {
        return new ItemStack(EI_item.RECORDING_TEMPLATE.get(), count);
    }

    @Test
    void loadingRegistersContentTabsAndConfig() {
        assertSame(EI_item.RECORDING_TEMPLATE.get(), ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("equipment_inscriber:recording_template")));
        assertEquals("block.equipment_inscriber.equipment_inscriber", EI_block.EQUIPMENT_INSCRIBER.get().m_5456_().m_5524_());
        assertNotNull(EI_block.EQUIPMENT_INSCRIBER_BE.get());
        assertSame(EI_recipe.EQUIPMENT_INSCRIBER_RECIPE_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.m_7745_(new ResourceLocation("equipment_inscriber:equipment_inscriber")));
        // Each of the two creative tabs holds exactly one of the mod's items: the block item in
        // one and the template in the other.
        assertEquals(List.of(EI_block.EQUIPMENT_INSCRIBER.get().m_5456_()),
                GAME.creativeTabs.get(CreativeModeTabs.f_256791_).stream().map(ItemStack::m_41720_).toList());
        assertEquals(List.of(EI_item.RECORDING_TEMPLATE.get()),
                GAME.creativeTabs.get(CreativeModeTabs.f_256968_).stream().map(ItemStack::m_41720_).toList());
        assertTrue(Files.exists(configFile()));
        assertTrue(TAGS_READY_AT_START);
    }

    @Test
    void rightClickOpensMenuOnServerAndScreenOnClient() {
        EquipmentInscriberMenu menu = open(player);
        // 40 slots: the 4 inscriber slots followed by the 36 inventory slots.
        assertEquals(40, menu.f_38839_.size());
        EquipmentInscriberScreen screen = assertInstanceOf(EquipmentInscriberScreen.class, Minecraft.screen);
        assertEquals("Equipment Inscriber", screen.m_96636_().getString());
        // The server menu and the client screen refer to block entities at the same position.
        assertEquals(menu.getBlockEntity().m_58899_(), screen.m_6262_().getBlockEntity().m_58899_());
    }

    @Test
    void recordingUsesOneTemplateAndBottleAndGivesTheToolBackWithoutNbt() {
        EquipmentInscriberMenu menu = open(player);
        ItemStack sword = withTag(Items.f_42388_, "Damage", 5);
        // Two templates and two bottles go in. Taking the output leaves one of each, empties the
        // tool slot and returns the sword to inventory slot 0 with its tag stripped. The template
        // stores the item id and the whole tag.
        shiftClickIn(menu, player, template(2));
        shiftClickIn(menu, player, new ItemStack(Items.f_42612_, 2));
        shiftClickIn(menu, player, sword.m_41777_());

        ItemStack result = take(menu, player);
        assertEquals("minecraft:diamond_sword", RecordingTemplateItem.getStoredItemId(result));
        assertEquals(sword.m_41783_(), storedNbt(result));
        assertEquals(1, menu.getBlockEntity().getStackInSlot(0).m_41613_());
        assertEquals(1, menu.getBlockEntity().getStackInSlot(1).m_41613_());
        assertTrue(menu.getBlockEntity().getStackInSlot(2).m_41619_());
        ItemStack givenBack = player.m_150109_().m_8020_(0);
        assertTrue(givenBack.m_150930_(Items.f_42388_) && !givenBack.m_41782_());
    }

    @Test
    void recordingWithoutNbtGivesNothingAndAFullInventoryDropsTheTool() {
        EquipmentInscriberMenu menu = open(player);
        shiftClickIn(menu, player, template(1));
        shiftClickIn(menu, player, new ItemStack(Items.f_42612_));
        shiftClickIn(menu, player, new ItemStack(Items.f_42388_));
        // A tool with no tag gives no output even though the other inputs are in place.
        assertFalse(menu.getBlockEntity().hasOutput());

        menu.getBlockEntity().setStackInSlot(2, withTag(Items.f_42388_, "Damage", 1));
        // All 36 inventory slots hold 64-stacks, so the returned sword cannot fit. The take still
        // succeeds, and the sword is dropped once, without its tag.
        for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42398_, 64));
        assertFalse(take(menu, player).m_41619_());
        assertEquals(1, player.dropped.size());
        assertFalse(player.dropped.get(0).m_41782_());
    }

    @Test
    void applyingPutsTheStoredNbtOnTheTargetAndUsesAllInputs() {
        EquipmentInscriberMenu menu = open(player);
        ItemStack sword = withTag(Items.f_42388_, "Damage", 7);
        // Applying empties all four slots, and the pickaxe ends up with exactly the tag the sword
        // had.
        shiftClickIn(menu, player, RecordingTemplateItem.extractNBT(template(1), sword));
        shiftClickIn(menu, player, new ItemStack(Items.f_220224_));
        shiftClickIn(menu, player, new ItemStack(Items.f_42390_));

        ItemStack result = take(menu, player);
        assertTrue(result.m_150930_(Items.f_42390_));
        assertEquals(sword.m_41783_(), result.m_41783_());
        for (int slot = 0; slot < 4; slot++) assertTrue(menu.getBlockEntity().getStackInSlot(slot).m_41619_());

        // An empty template with the applying catalyst forms no valid pair, so whatever the take
        // returns has no tag.
        shiftClickIn(menu, player, template(1));
        shiftClickIn(menu, player, new ItemStack(Items.f_220224_));
        shiftClickIn(menu, player, withTag(Items.f_42390_, "Damage", 3));
        assertFalse(take(menu, player).m_41782_());
    }

    @Test
    void slotRulesAndShiftClickRoutes() {
        EquipmentInscriberMenu menu = open(player);
        ItemStack stick = new ItemStack(Items.f_42398_);
        // Slots 0 to 2 refuse a plain item, slot 1 takes the applying catalyst, and slot 3 accepts
        // nothing placed into it.
        assertFalse(menu.f_38839_.get(0).m_5857_(stick));
        assertFalse(menu.f_38839_.get(1).m_5857_(stick));
        assertTrue(menu.f_38839_.get(1).m_5857_(new ItemStack(Items.f_220224_)));
        assertFalse(menu.f_38839_.get(2).m_5857_(stick));
        assertFalse(menu.f_38839_.get(3).m_5857_(new ItemStack(Items.f_42388_)));

        // A stick fits no slot, so the quick-move gives back empty and the stick stays in
        // inventory slot 8.
        assertTrue(shiftClickIn(menu, player, stick).m_41619_());
        assertEquals(1, player.m_150109_().m_8020_(8).m_41613_());
        shiftClickIn(menu, player, new ItemStack(Items.f_42612_));
        // Slot 1 already holds a bottle, so the shard is not moved in and slot 1 keeps the bottle.
        assertTrue(shiftClickIn(menu, player, new ItemStack(Items.f_220224_)).m_41619_());
        assertTrue(menu.getBlockEntity().getStackInSlot(1).m_150930_(Items.f_42612_));

        shiftClickIn(menu, player, template(1));
        shiftClickIn(menu, player, withTag(Items.f_42388_, "Damage", 2));
        assertTrue(menu.f_38839_.get(2).m_6657_());
        // Shift-clicking output slot 3 works as a take: a filled template reaches the inventory
        // and the template in slot 0 is used.
        menu.m_7648_(player, 3);
        assertTrue(IntStream.range(0, 36).mapToObj(player.m_150109_()::m_8020_).anyMatch(RecordingTemplateItem::isFilled));
        assertTrue(menu.getBlockEntity().getStackInSlot(0).m_41619_());

        menu.m_7648_(player, 1);
        assertTrue(menu.getBlockEntity().getStackInSlot(1).m_41619_());
    }

    @Test
    void menuStaysValidWithinEightBlocks() {
        EquipmentInscriberMenu menu = open(player);
        // After moving 7.9 along z the menu is still valid. After 0.2 more, 8.1 in all, it is not.
        player.z += 7.9;
        assertTrue(menu.m_6875_(player));
        player.z += 0.2;
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void blockEntitySavesLoadsAndHandsOutItsItemHandler() {
        EquipmentInscriberBlockEntity blockEntity = open(player).getBlockEntity();
        IItemHandler handler = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
        assertSame(blockEntity.getItemHandler(), handler);
        handler.insertItem(0, template(1), false);
        handler.insertItem(1, new ItemStack(Items.f_42612_), false);
        handler.insertItem(2, withTag(Items.f_42388_, "Damage", 4), false);
        assertTrue(blockEntity.hasOutput());

        CompoundTag saved = blockEntity.m_187482_();
        // Slot 3 is removed from the saved "Items" list (entries of tag type 10), so the loaded
        // copy must rebuild the output from its inputs.
        saved.m_128469_("inventory").m_128437_("Items", 10).removeIf(item -> ((CompoundTag) item).m_128451_("Slot") == 3);
        BlockPos pos = new BlockPos(-5, 64, 0);
        GAME.level.m_46597_(pos, blockEntity.m_58900_());
        EquipmentInscriberBlockEntity loaded = (EquipmentInscriberBlockEntity) GAME.level.m_7702_(pos);
        loaded.m_142466_(saved);
        assertTrue(ItemStack.m_150942_(blockEntity.getStackInSlot(3), loaded.getStackInSlot(3)));

        // Once the caps are invalidated, the same query resolves to nothing.
        blockEntity.invalidateCaps();
        assertTrue(blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().isEmpty());
    }

    @Test
    void breakingTheBlockDropsItsInputsButNotTheOutput() {
        EquipmentInscriberBlockEntity blockEntity = open(player).getBlockEntity();
        blockEntity.setStackInSlot(0, template(1));
        blockEntity.setStackInSlot(1, new ItemStack(Items.f_42612_));
        blockEntity.setStackInSlot(2, withTag(Items.f_42388_, "Damage", 4));
        assertTrue(blockEntity.hasOutput());
        GAME.level.droppedItems.clear();

        // Replacing the block drops the three inputs in slot order and leaves out the output. The
        // dropped tool keeps its tag.
        GAME.level.m_46597_(blockEntity.m_58899_(), Blocks.f_50016_.m_49966_());
        assertEquals(List.of(EI_item.RECORDING_TEMPLATE.get(), Items.f_42612_, Items.f_42388_),
                GAME.level.droppedItems.stream().map(ItemStack::m_41720_).toList());
        assertTrue(GAME.level.droppedItems.get(2).m_41782_());
    }
}
