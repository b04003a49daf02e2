// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public String m_7916_() {
        // Minecraft writes [I;0,0,0] for three zero ints.
        return Arrays.toString(data);
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(data.clone());
    }
}
