// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    // The screen that the client has open
    public static Screen screen;
}
