// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.nbt;

// Stands for ByteTag (id 1), ShortTag (2), IntTag (3), LongTag (4), FloatTag (5) and DoubleTag (6).
public record NumericTag(byte id, Number value) implements Tag {
    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public String m_7916_() {
        return value + new String[] {"", "b", "s", "", "L", "f", "d"}[id];
    }

    @Override
    public Tag m_6426_() {
        return this;
    }
}
