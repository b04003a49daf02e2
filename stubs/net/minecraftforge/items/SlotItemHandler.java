// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Forge's, mayPlace and the slot limit are not asked of the handler.
 */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(null, index, x, y);
        this.itemHandler = itemHandler;
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(slot);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        itemHandler.setStackInSlot(slot, stack);
        m_6654_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(slot, amount, false);
    }
}
