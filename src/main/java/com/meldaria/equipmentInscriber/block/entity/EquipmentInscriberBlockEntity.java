/*
 * Holds the inscriber's four slots, three inputs and one output, and keeps the output slot as a
 * preview of the matching recipe's result. Every server-side slot change reruns updateOutput,
 * which looks up a recipe for the three inputs, writes or clears slot 3 and then sends a block
 * update. takeResult spends the inputs: it re-validates the recipe, snapshots the preview, lets
 * the recipe's crafting type decide how each input is spent, writes the inputs back and
 * recomputes. The inventory is exposed as a Forge item-handler capability and saved under the
 * "inventory" key.
 */
package com.meldaria.equipmentInscriber.block.entity;

import com.meldaria.equipmentInscriber.EquipmentInscriber;
import com.meldaria.equipmentInscriber.block.EI_block;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberMenu;
import com.meldaria.equipmentInscriber.recipe.EI_recipe;
import com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class EquipmentInscriberBlockEntity extends BlockEntity implements MenuProvider {
    // 物品存储：0-左槽, 1-中槽, 2-右槽, 3-输出槽
    private final ItemStackHandler itemHandler = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            // m_6596_ runs on both sides, but the recompute and the sync are limited to the
            // server, so clients only show the preview the server computed.
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_) {
                // updateOutput writes slot 3 through setStackInSlot, which calls back into this
                // method for slot 3. That nested pass finds the output already equal or already
                // empty and writes nothing, which ends the re-entry.
                updateOutput();
                syncToClient();
            }
        }
    };

    /**
     * Wraps the same handler that is saved and loaded below, so capability users and this entity
     * share one inventory.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);

    /**
     * Recipe behind the current preview. takeResult uses it to skip a lookup, and it is reset when
     * the preview is cleared or a result is taken.
     */
    private EquipmentInscriberRecipe cachedRecipe = null;

    public EquipmentInscriberBlockEntity(BlockPos pos, BlockState state) {
        super(EI_block.EQUIPMENT_INSCRIBER_BE.get(), pos, state);
    }

    private void syncToClient() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ItemStack getStackInSlot(int slot) {
        return itemHandler.getStackInSlot(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        itemHandler.setStackInSlot(slot, stack);
    }

    public boolean hasOutput() {
        return !itemHandler.getStackInSlot(3).m_41619_();
    }

    private void updateOutput() {
        System.out.println("Updating output...");
        if (f_58857_ == null || f_58857_.f_46443_) return;

        ItemStack left = itemHandler.getStackInSlot(0);
        ItemStack middle = itemHandler.getStackInSlot(1);
        ItemStack right = itemHandler.getStackInSlot(2);
        ItemStack currentOutput = itemHandler.getStackInSlot(3);

        // Matching is attempted only when all three inputs are filled. Example: with left and
        // middle filled but right empty, a non-empty preview is cleared and the cache dropped. If
        // the preview is already empty nothing is written, so no extra change callback fires.
        if (left.m_41619_() || middle.m_41619_() || right.m_41619_()) {
            if (!currentOutput.m_41619_()) {
                itemHandler.setStackInSlot(3, ItemStack.f_41583_);
                cachedRecipe = null;
            }
            return;
        }

        java.util.Optional<EquipmentInscriberRecipe> recipeOpt = findMatchingRecipe();

        if (recipeOpt.isPresent()) {
            EquipmentInscriberRecipe recipe = recipeOpt.get();
            cachedRecipe = recipe;

            // The result is built from a fresh container of the current inputs, not from slot 3,
            // so the preview always tracks the inputs.
            ItemStack expectedOutput = recipe.m_5874_(getInputContainer(), f_58857_.m_9598_());

            EquipmentInscriber.LOGGER.debug("slot3: {}, expectedOutput: {}",
                    currentOutput.m_41619_() ? "empty" : currentOutput.m_41720_().m_5524_() + " hasTag:" + currentOutput.m_41782_(),
                    expectedOutput.m_41619_() ? "empty" : expectedOutput.m_41720_().m_5524_() + " hasTag:" + expectedOutput.m_41782_());

            // Writing only when m_150942_ reports a difference is what stops the nested change
            // callback from recursing and avoids redundant syncs.
            if (!ItemStack.m_150942_(currentOutput, expectedOutput)) {
                itemHandler.setStackInSlot(3, expectedOutput);
            }
        } else {
            if (!currentOutput.m_41619_()) {
                itemHandler.setStackInSlot(3, ItemStack.f_41583_);
                cachedRecipe = null;
            }
        }
    }

    private SimpleContainer getInputContainer() {
        // A new three-slot container is built on each call from the handler's slot 0-2 stacks.
        // Callers that spend from it write the stacks back through setStackInSlot so change
        // callbacks fire.
        SimpleContainer inv = new SimpleContainer(3);
        for (int i = 0; i < 3; i++) {
            inv.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        return inv;
    }

    private java.util.Optional<EquipmentInscriberRecipe> findMatchingRecipe() {
        if (f_58857_ == null) return java.util.Optional.empty();

        return f_58857_.m_7465_().m_44015_(
                EI_recipe.EQUIPMENT_INSCRIBER_RECIPE_TYPE.get(),
                getInputContainer(),
                this.f_58857_
        );
    }

    /**
     * Returns empty without spending anything when slot 3 is empty, when no recipe can be found,
     * or when the recipe no longer matches the current inputs.
     */
    public ItemStack takeResult(Player player) {
        ItemStack output = itemHandler.getStackInSlot(3);
        if (output.m_41619_()) return ItemStack.f_41583_;

        EquipmentInscriberRecipe recipe = cachedRecipe;
        // With no cached recipe a fresh lookup is tried. If that also fails, the stale preview is
        // cleared.
        if (recipe == null) {
            java.util.Optional<EquipmentInscriberRecipe> recipeOpt = findMatchingRecipe();
            if (recipeOpt.isEmpty()) {
                itemHandler.setStackInSlot(3, ItemStack.f_41583_);
                return ItemStack.f_41583_;
            }
            recipe = recipeOpt.get();
        }

        SimpleContainer inv = getInputContainer();

        // Re-checking with m_5818_ against the live inputs stops a preview left over from changed
        // inputs from being taken.
        if (!recipe.m_5818_(inv, this.f_58857_)) {
            itemHandler.setStackInSlot(3, ItemStack.f_41583_);
            cachedRecipe = null;
            return ItemStack.f_41583_;
        }

        EquipmentInscriberRecipe.CraftingType type = EquipmentInscriberRecipe.getCraftingType(inv);
        // The result is copied before slot 3 is cleared. Clearing fires the change callback, which
        // reruns updateOutput on the not-yet-spent inputs. The preview is settled only after the
        // spent inputs are written back below.
        ItemStack result = output.m_41777_();

        itemHandler.setStackInSlot(3, ItemStack.f_41583_);

        switch (type) {
            case EXTRACT_NBT:
                takeExtractNBT(inv, player);
                break;
            case APPLY_NBT:
                takeApplyNBT(inv);
                break;
            // Any other crafting type restores the preview and returns empty, so no input is
            // spent.
            default:
                itemHandler.setStackInSlot(3, output);
                return ItemStack.f_41583_;
        }

        // Writing each slot back through the handler fires onContentsChanged per slot, which marks
        // the entity changed and resyncs on the server.
        for (int i = 0; i < 3; i++) {
            itemHandler.setStackInSlot(i, inv.m_8020_(i));
        }

        cachedRecipe = null;

        m_6596_();
        // This final recompute builds the preview from whatever inputs remain after the take, and
        // may also fill the cache again.
        updateOutput();

        return result;
    }

    private void takeExtractNBT(SimpleContainer inv, Player player) {
        ItemStack left = inv.m_8020_(0);
        ItemStack middle = inv.m_8020_(1);
        ItemStack right = inv.m_8020_(2);

        // clearNBT reads the right stack before it is spent below, so this must come first.
        // Swapping the order would give the player the already-spent stack.
        ItemStack clearedTarget = RecordingTemplateItem.clearNBT(right);

        // Left and middle are spent the same way, branching on whether m_41613_ exceeds 1. Right
        // is spent unconditionally with m_41764_(0).
        if (left.m_41613_() > 1) left.m_41774_(1);
        else left.m_41764_(0);

        if (middle.m_41613_() > 1) middle.m_41774_(1);
        else middle.m_41764_(0);

        right.m_41764_(0);

        // The cleared target is offered to the player's inventory, and when that insertion returns
        // false it is passed to m_36176_ instead.
        if (!clearedTarget.m_41619_() && !player.m_150109_().m_36054_(clearedTarget)) {
            player.m_36176_(clearedTarget, false);
        }
    }

    private void takeApplyNBT(SimpleContainer inv) {
        ItemStack left = inv.m_8020_(0);
        ItemStack middle = inv.m_8020_(1);
        ItemStack right = inv.m_8020_(2);

        // Unlike the extract path, left and middle take m_41774_(1) with no count check, and
        // nothing is handed to the player. The copied preview returned by takeResult is the only
        // product.
        left.m_41774_(1);
        middle.m_41774_(1);
        right.m_41764_(0);
    }

    private void consumeItem(ItemStack stack) {
        if (stack.m_41619_()) return;
        if (stack.m_41613_() > 1) {
            stack.m_41774_(1);
        } else {
            stack.m_41764_(0);
        }
    }

    private void takeExtractNBT(ItemStack left, ItemStack middle, ItemStack right) {
        consumeItem(left);
        consumeItem(middle);
        right.m_41764_(0);
    }

    private void takeApplyNBT(ItemStack left, ItemStack middle, ItemStack right) {
        consumeItem(left);
        consumeItem(middle);
        right.m_41764_(0);
    }

    private void takeClearNBT(ItemStack left, ItemStack middle, ItemStack right) {
        consumeItem(left);
        consumeItem(middle);
        right.m_41764_(0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.equipment_inscriber.equipment_inscriber");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new EquipmentInscriberMenu(containerId, playerInventory, this);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap) {
        // Only the item-handler capability is served here; every other capability goes to the
        // superclass.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the lazy handler notifies holders of the capability that this inventory is
        // no longer available.
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // All four slots are saved, including the preview in slot 3, under the key read back by
        // the load override below.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // deserializeNBT does not go through onContentsChanged, so the preview and cached recipe
        // are rebuilt explicitly. This happens only when a server-side level is already present;
        // otherwise the loaded slot 3 stays as stored.
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        if (f_58857_ != null && !f_58857_.f_46443_) {
            updateOutput();
        }
    }
}
