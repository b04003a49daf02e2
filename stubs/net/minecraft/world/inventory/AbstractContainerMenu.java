// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final List<Slot> f_38839_ = new ArrayList<>();

    /**
     * The containerId argument is dropped in this stub, whereas Minecraft keeps it as the menu's
     * id.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    // Merges into like stacks, then places into empty slots that accept the stack; shrinks the stack
    protected boolean m_38903_(ItemStack stack, int from, int toExclusive, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < toExclusive - from && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? toExclusive - 1 - k : from + k);
                ItemStack held = slot.m_7993_();
                if (pass == 0 && ItemStack.isSameItemSameTags(held, stack) && held.m_41613_() < held.m_41741_()) {
                    int amount = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                    held.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    // This stub moves the whole stack into the first empty slot that accepts it,
                    // while Minecraft moves at most the slot's maximum stack size.
                    slot.m_5852_(stack.m_41620_(stack.m_41613_()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
