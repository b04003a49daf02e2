// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Also stands for Entity: a player standing at (x, y, z) in a level.
public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public final List<ItemStack> dropped = new ArrayList<>();
    public AbstractContainerMenu f_36096_;
    public double x;
    public double y;
    public double z;

    public Player(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * Only records the stack; Minecraft spawns an item entity.
     */
    public void m_36176_(ItemStack stack, boolean randomly) {
        dropped.add(stack);
    }
}
