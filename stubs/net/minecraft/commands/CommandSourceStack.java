// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

// The one who types a command, with its permission level (the server console: 4, a player who is no operator: 0);
// keeps the messages that it is sent
public class CommandSourceStack {
    public final List<String> messages = new ArrayList<>();
    private final int permissionLevel;

    public CommandSourceStack() {
        this(4);
    }

    public CommandSourceStack(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * The broadcast flag is ignored; in Minecraft it also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        messages.add(message.get().getString());
    }

    public void m_81352_(Component message) {
        messages.add(message.getString());
    }
}
