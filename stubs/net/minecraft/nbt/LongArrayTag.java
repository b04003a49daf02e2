// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public long[] m_128851_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 12;
    }

    @Override
    public String m_7916_() {
        // Minecraft writes [L;0L,0L] for two zero longs.
        return Arrays.toString(data);
    }

    @Override
    public Tag m_6426_() {
        return new LongArrayTag(data.clone());
    }
}
