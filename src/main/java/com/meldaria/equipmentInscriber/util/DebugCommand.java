/*
 * Registers a command, ei_reload, that rebuilds the mod's dynamic tag data on demand. The handler
 * deletes the cache file reported by DynamicTagManager, resets DynamicTagGenerator, then runs
 * DynamicTagManager.init, sending progress and the resulting item count back to whoever ran it.
 */
package com.meldaria.equipmentInscriber.util;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.meldaria.equipmentInscriber.EquipmentInscriber;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "equipment_inscriber")
public class DebugCommand {

    /**
     * Picked up through the class-level subscriber annotation; Forge fires this event when
     * commands are registered.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("ei_reload")
                .requires(source -> source.m_6761_(2))
                .executes(DebugCommand::reloadTags)
        );
    }

    /**
     * Returns 1 when the whole sequence completes and 0 when any step throws. The file is deleted
     * and the generator reset before init runs, so a failure part-way can leave the cache gone and
     * the generator reset without a finished init.
     */
    private static int reloadTags(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        source.m_288197_(() -> Component.m_237113_("§6[Equipment Inscriber] §eStarting tag reload..."), true);

        try {
            // Delete cache file
            Path cachePath = getCachePath();
            // Checking first means a missing file is reported as a message instead of making
            // Files.delete throw.
            if (Files.exists(cachePath)) {
                Files.delete(cachePath);
                source.m_288197_(() -> Component.m_237113_("§a[Equipment Inscriber] §7Cache file deleted"), true);
            } else {
                source.m_288197_(() -> Component.m_237113_("§e[Equipment Inscriber] §7No cache file found, generating new one"), true);
            }

            // Reset generator state
            DynamicTagGenerator.reset();

            // Reinitialize
            DynamicTagManager.init();

            source.m_288197_(() -> Component.m_237113_("§a[Equipment Inscriber] §a✓ Tags reloaded successfully!"), true);
            source.m_288197_(() -> Component.m_237113_("§a[Equipment Inscriber] §7Total items: §f" + DynamicTagManager.getTotalItemCount()), true);

            return 1;

        } catch (Exception e) {
            // The error text goes back to the command source while the full stack trace goes to
            // the log.
            source.m_81352_(Component.m_237113_("§c[Equipment Inscriber] §cFailed to reload tags: " + e.getMessage()));
            EquipmentInscriber.LOGGER.error("Failed to reload tags", e);
            return 0;
        }
    }

    private static Path getCachePath() {
        return DynamicTagManager.getCachePath();
    }

}
