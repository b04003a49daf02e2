// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    // The held stack itself, not a copy
    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    // Returns what did not fit
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack held = stacks[slot];
        if (stack.m_41619_() || !held.m_41619_() && !ItemStack.isSameItemSameTags(held, stack)) return stack;
        // Only the item's max stack size limits the fit; Forge's handler also caps it by
        // getSlotLimit, 64 by default, and refuses items that fail isItemValid.
        int fits = Math.min(stack.m_41613_(), stack.m_41741_() - held.m_41613_());
        if (fits <= 0) return stack;
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(held.m_41613_() + fits);
            stacks[slot] = placed;
            onContentsChanged(slot);
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(fits);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = stacks[slot];
        if (amount <= 0 || held.m_41619_()) return ItemStack.f_41583_;
        if (simulate) return held.m_41777_().m_41620_(amount);
        if (held.m_41613_() <= amount) {
            stacks[slot] = ItemStack.f_41583_;
            onContentsChanged(slot);
            return held;
        }
        ItemStack rest = held.m_41777_();
        ItemStack taken = rest.m_41620_(amount);
        stacks[slot] = rest;
        onContentsChanged(slot);
        return taken;
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.m_128405_("Slot", i);
                items.add(stacks[i].m_41739_(item));
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.length);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        stacks = new ItemStack[tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.length];
        Arrays.fill(stacks, ItemStack.f_41583_);
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            // A slot number outside the array throws here, whereas Forge skips that entry; Forge
            // also calls onLoad afterwards, which this stub lacks.
            stacks[item.m_128451_("Slot")] = ItemStack.m_41712_(item);
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
