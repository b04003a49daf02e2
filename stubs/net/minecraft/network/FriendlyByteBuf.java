// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

// Plain stand-in: hands back what was written, in order, instead of bytes.
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public void write(Object value) {
        values.add(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T read() {
        return (T) values.remove();
    }

    public void m_130064_(BlockPos pos) {
        write(pos);
    }

    public BlockPos m_130135_() {
        return read();
    }

    public void m_130055_(ItemStack stack) {
        write(stack.m_41777_());
    }

    public ItemStack m_130267_() {
        return read();
    }
}
