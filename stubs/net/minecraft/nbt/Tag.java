// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    String m_7916_();

    Tag m_6426_();
}
