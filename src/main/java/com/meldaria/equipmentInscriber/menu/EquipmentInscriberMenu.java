/*
 * Builds the inscriber's container menu: four slots backed by the block entity's item handler,
 * then the player's 27 main and 9 hotbar slots, so menu indices 0–3 are the block and 4–39 the
 * player. Each input slot forces a block entity update after a change, and taking from slot 3
 * hands the craft to blockEntity.takeResult. The shift-move method routes player stacks using the
 * same item checks the input slots apply. findMatchingRecipe copies slots 0–2 into a
 * SimpleContainer to query recipes of the inscriber type.
 */
package com.meldaria.equipmentInscriber.menu;

import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;
import com.meldaria.equipmentInscriber.recipe.EI_recipe;
import com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipe;

import java.util.Optional;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.SlotItemHandler;

public class EquipmentInscriberMenu extends AbstractContainerMenu {

    private final EquipmentInscriberBlockEntity blockEntity;
    private final Level level;
    private final Player player;

    public EquipmentInscriberMenu(int id, Inventory playerInventory, EquipmentInscriberBlockEntity blockEntity) {
        super(EI_menu.EQUIPMENT_INSCRIBER_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();
        this.player = playerInventory.f_35978_;

        // Add slots
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 22, 19) {
            // Handler slot 0, the template, drawn at (22, 19), accepts only stacks whose item is a
            // RecordingTemplateItem.
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof RecordingTemplateItem;
            }

            // After the parent call, sends the update with flag 3 for the block's current state,
            // only when level exists and its f_46443_ flag is false; slots 1 and 2 repeat this.
            @Override
            public void m_6654_() {
                super.m_6654_();
                if (level != null && !level.f_46443_) {
                    level.m_7260_(blockEntity.m_58899_(), blockEntity.m_58900_(),
                            blockEntity.m_58900_(), 3);
                }
            }
        });
        // Handler slot 1, the catalyst, at (22, 52), takes only Items.f_220224_ or Items.f_42612_;
        // getCraftingType treats f_42612_ as the extract catalyst and f_220224_ as the apply
        // catalyst.
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, 22, 52) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_220224_) || stack.m_150930_(Items.f_42612_);
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                if (level != null && !level.f_46443_) {
                    level.m_7260_(blockEntity.m_58899_(), blockEntity.m_58900_(),
                            blockEntity.m_58900_(), 3);
                }
            }
        });
        // Handler slot 2, the target, at (80, 35), takes only stacks whose m_41741_ returns 1.
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 2, 80, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41741_() == 1;
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                if (level != null && !level.f_46443_) {
                    // Force block entity update
                    level.m_7260_(blockEntity.m_58899_(), blockEntity.m_58900_(),
                            blockEntity.m_58900_(), 3);
                }
            }
        });
        // Handler slot 3 at (135, 35) is output only: nothing may be placed in it, it can be taken
        // from only while the block entity's slot 3 is non-empty, and taking runs takeResult
        // before the parent handling.
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 3, 135, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return !blockEntity.getStackInSlot(3).m_41619_();
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                blockEntity.takeResult(player);  // Handle the crafting logic
                super.m_142406_(player, stack);  // Call parent method
            }
        });


        // Add player inventory slots
        int startX = 8;        // Starting X position for the player inventory
        int startY = 84;       // Starting Y position for the player inventory
        int slotWidth = 18;
        int slotHeight = 18;

        // Add player main inventory (3 rows of 9 slots)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Slots are 18 pixels apart; index col + row * 9 + 9 skips inventory indices 0–8,
                // which the hotbar loop adds. Example: row 1, col 2 maps to inventory index 20
                // drawn at (44, 102).
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        startX + col * slotWidth,
                        startY + row * slotHeight));
            }
        }

        // Add player hotbar (1 row of 9 slots)
        for (int col = 0; col < 9; ++col) {
            // Hotbar uses inventory indices 0–8 at y 142, leaving a 4-pixel gap below the third
            // main row, which spans y 120 to 138.
            this.m_38897_(new Slot(playerInventory, col,
                    startX + col * slotWidth,
                    startY + 58
            ));
        }
    }

    /**
     * Returns empty when level is null. Slot 3 is left out, so the output never affects matching.
     * EquipmentInscriberRecipe matching ignores its own ingredients, so any registered recipe of
     * this type matches the same inputs.
     */
    public Optional<EquipmentInscriberRecipe> findMatchingRecipe() {
        if (level == null) return Optional.empty();

        SimpleContainer inv = new SimpleContainer(3);
        for (int i = 0; i < 3; i++) {
            inv.m_6836_(i, blockEntity.getStackInSlot(i));
        }

        return level.m_7465_()
                .m_44015_(EI_recipe.EQUIPMENT_INSCRIBER_RECIPE_TYPE.get(), inv, level);
    }

    /**
     * Moves the stack at index: player slots go to the first input slot they qualify for, slot 3
     * goes through takeResult, and slots 0–2 go back to the player. Returns a copy of the original
     * stack when something moved and the empty stack otherwise.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack transferredStack = ItemStack.f_41583_;
        Slot sourceSlot = this.f_38839_.get(index);

        if (sourceSlot != null && sourceSlot.m_6657_()) {
            ItemStack sourceStack = sourceSlot.m_7993_();
            transferredStack = sourceStack.m_41777_();

            // Handle moving items from player inventory into block entity
            if (index >= 4) { // Player inventory slots start at index 4
                // Try to put in first input slot (template)
                if (sourceStack.m_41720_() instanceof RecordingTemplateItem
                        && this.m_38903_(sourceStack, 0, 1, false)) {
                    sourceSlot.m_142406_(player, sourceStack);
                    return transferredStack;
                }

                // Try to put in second input slot (catalyst)
                if ((sourceStack.m_150930_(Items.f_220224_) || sourceStack.m_150930_(Items.f_42612_))
                        && this.m_38903_(sourceStack, 1, 2, false)) {
                    sourceSlot.m_142406_(player, sourceStack);
                    return transferredStack;
                }

                // Try to put in third input slot (target)
                if (sourceStack.m_41741_() == 1
                        && this.m_38903_(sourceStack, 2, 3, false)) {
                    sourceSlot.m_142406_(player, sourceStack);
                    return transferredStack;
                }

                // Stacks matching none of the three checks stay in place, and the empty return
                // tells the caller nothing moved.
                return ItemStack.f_41583_;
            }

            // Handle moving items from block entity into player inventory
            if (index == 3) { // Only allow taking from the result slot
                // The stack returned by takeResult, not the slot copy, reaches the player: it goes
                // to m_36054_, and if that returns false it is passed to m_36176_. The slot is
                // then cleared, and the copy taken before the craft is returned.
                ItemStack result = blockEntity.takeResult(player);
                if (!result.m_41619_()) {
                    if (!player.m_150109_().m_36054_(result)) {
                        player.m_36176_(result, false);
                    }
                    sourceSlot.m_5852_(ItemStack.f_41583_);
                    return transferredStack;
                }
                return ItemStack.f_41583_;
            }

            // Try to move from input slots to player inventory
            if (!this.m_38903_(sourceStack, 4, 40, true)) {
                return ItemStack.f_41583_;
            }

            // A now-empty sourceStack means the whole stack moved, so the slot is cleared; a
            // partial move leaves the remainder in place and marks the slot changed.
            if (sourceStack.m_41619_()) {
                sourceSlot.m_5852_(ItemStack.f_41583_);
            } else {
                sourceSlot.m_6654_();
            }

            // An unchanged count means nothing moved. Example: a one-item target stack facing a
            // full player inventory still has count 1, equal to the copy's 1, so empty is
            // returned.
            if (sourceStack.m_41613_() == transferredStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            sourceSlot.m_142406_(player, sourceStack);
        }

        return transferredStack;
    }

    /**
     * The +0.5 offsets measure to the centre of the block.
     */
    @Override
    public boolean m_6875_(Player player) {
        return player.m_20275_(
                this.blockEntity.m_58899_().m_123341_() + 0.5D,
                this.blockEntity.m_58899_().m_123342_() + 0.5D,
                this.blockEntity.m_58899_().m_123343_() + 0.5D
        ) < 64.0D;
    }

    public EquipmentInscriberBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
