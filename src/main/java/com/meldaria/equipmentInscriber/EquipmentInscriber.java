/*
 * Bootstraps the mod by wiring lifecycle listeners onto the mod event bus, passing that same bus
 * to each content registrar and registering the common config spec. It also subscribes the
 * instance to the Forge game bus. Common setup then initialises DynamicTagManager, and creative
 * tab building places the inscriber block and the recording template into two tabs. A client-only
 * nested subscriber binds the inscriber menu type to its screen.
 */
package com.meldaria.equipmentInscriber;

import com.mojang.logging.LogUtils;
import com.meldaria.equipmentInscriber.block.EI_block;
import com.meldaria.equipmentInscriber.config.EI_config;
import com.meldaria.equipmentInscriber.item.EI_item;
import com.meldaria.equipmentInscriber.menu.EI_menu;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberScreen;
import com.meldaria.equipmentInscriber.recipe.EI_recipe;
import com.meldaria.equipmentInscriber.sound.EI_sound;
import com.meldaria.equipmentInscriber.util.DynamicTagManager;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(EquipmentInscriber.MOD_ID)
public class EquipmentInscriber {
    public static final String MOD_ID = "equipment_inscriber";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EquipmentInscriber(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // 注册事件
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);

        // 注册所有内容
        EI_item.register(modEventBus);
        EI_block.register(modEventBus);
        EI_menu.register(modEventBus);
        EI_recipe.register(modEventBus);
        EI_sound.register(modEventBus);

        // 注册配置
        EI_config.register();

        // 注册到 Forge 事件总线
        MinecraftForge.EVENT_BUS.register(this);

        // 注册配置类型
        context.registerConfig(ModConfig.Type.COMMON, EI_config.COMMON_SPEC);
    }

    /**
     * Called once by the mod bus during common setup, which is where the tag manager is
     * initialised; nothing else in this class touches it.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        DynamicTagManager.init();
        LOGGER.info("Equipment Inscriber common setup complete");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Each tab key is tested on its own, so the block and the template each go into exactly
        // one tab. The block is passed as its holder, while the item is resolved with get().
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(EI_block.EQUIPMENT_INSCRIBER);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.m_246326_(EI_item.RECORDING_TEMPLATE.get());
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Equipment Inscriber server starting");
    }

    /**
     * Subscribed automatically on the mod bus and only for the client distribution, so the screen
     * class is referenced only from client-side setup.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Screen binding is queued with enqueueWork so it runs on the main thread instead of
            // on the thread that fires the setup event.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(
                        EI_menu.EQUIPMENT_INSCRIBER_MENU.get(),
                        (menu, inv, title) -> new EquipmentInscriberScreen(menu, inv, title)
                );
            });
            LOGGER.info("Equipment Inscriber client setup complete");
        }
    }
}
