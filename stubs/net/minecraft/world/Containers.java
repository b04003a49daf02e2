// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    // dropItemStack: the whole stack goes into the level as an item entity at (x, y, z)
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_()) return;
        // Minecraft splits it into several item entities.
        level.droppedItems.add(stack.m_41777_());
        stack.m_41764_(0);
    }
}
