// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    // Shift is a key state that the host sets
    public static boolean shiftDown;
    /**
     * Fixed size here; Minecraft sizes screens from the window.
     */
    public int width = 427;
    public int height = 240;
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component m_96636_() {
        return title;
    }

    public static boolean m_96638_() {
        return shiftDown;
    }
}
