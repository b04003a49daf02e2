// Stand-in for Mojang's Brigadier, written from this mod's calls: not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

// Plain stand-in: literal commands without arguments; a source that fails the requirement does not see the command.
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input.trim());
        // Brigadier throws CommandSyntaxException here, not IllegalArgumentException.
        if (command == null || !command.getRequirement().test(source)) throw new IllegalArgumentException("Unknown command: " + input);
        return command.getCommand().run(new CommandContext<>(source));
    }
}
