// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public byte[] m_128227_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 7;
    }

    @Override
    public String m_7916_() {
        // Minecraft writes [B;0B,0B] for two zero bytes.
        return Arrays.toString(data);
    }

    @Override
    public Tag m_6426_() {
        return new ByteArrayTag(data.clone());
    }
}
