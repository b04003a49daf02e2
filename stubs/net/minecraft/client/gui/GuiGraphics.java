// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

// Plain stand-in: draws nothing.
public class GuiGraphics {
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }
}
