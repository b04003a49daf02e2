// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public class Enchantment {
    private final String descriptionId;

    public Enchantment(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public Component m_44700_(int level) {
        return Component.m_237115_(descriptionId).m_7220_(Component.m_237113_(" " + level));
    }
}
