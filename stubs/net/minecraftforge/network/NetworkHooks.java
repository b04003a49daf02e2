// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class NetworkHooks {
    // Opens the menu on the server, then, as the client, the menu from its type's factory and its screen
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // The window id is always 1 here; Forge takes the player's next container counter.
        AbstractContainerMenu menu = provider.m_7208_(1, player.m_150109_(), player);
        player.f_36096_ = menu;

        Level server = player.m_9236_();
        Level client = new Level(true, server.m_7465_());
        BlockEntity blockEntity = server.m_7702_(pos);
        client.m_46597_(pos, server.m_8055_(pos));
        if (blockEntity != null) client.m_7702_(pos).m_142466_(blockEntity.m_187482_());
        Player clientPlayer = new Player(client);

        FriendlyByteBuf data = new FriendlyByteBuf();
        data.m_130064_(pos);
        AbstractContainerMenu clientMenu = menu.m_6772_().create(1, clientPlayer.m_150109_(), data);
        Minecraft.screen = MenuScreens.create(clientMenu, clientPlayer.m_150109_(), provider.m_5446_());
    }
}
