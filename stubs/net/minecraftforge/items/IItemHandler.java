// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

// Also stands for IItemHandlerModifiable (setStackInSlot).
public interface IItemHandler {
    ItemStack getStackInSlot(int slot);

    void setStackInSlot(int slot, ItemStack stack);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);
}
