// Stand-in for Mojang's Brigadier, written from this mod's calls: not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    /**
     * Unlike Brigadier, this declares no CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
