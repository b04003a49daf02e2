// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
