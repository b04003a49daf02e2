// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.fml;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

// The loader (FML's part) and a game with one server level, as a client: boot a @Mod class once per run.
public class ModLoader {
    private final String modid;
    public final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    public final Level level = new Level(false, new RecipeManager());
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public ModLoader(Class<?> modClass, Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Items.f_42612_.m_5456_(); // the vanilla items are registered first
        modid = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        IEventBus modBus = context.getModEventBus();

        String modPackage = modClass.getPackageName();
        // Only the mod class's package and the packages below it are scanned for subscribers,
        // whereas Forge finds @EventBusSubscriber classes anywhere in the mod's scanned files.
        for (String name : list(modPackage.replace('.', '/'))) {
            if (!name.endsWith(".class")) continue;
            String className = modPackage + "." + name.substring(0, name.length() - 6).replace('/', '.');
            Class<?> type = Class.forName(className, false, modClass.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modid) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        loadConfigs();
        modBus.post(new FMLCommonSetupEvent());
        // Tab contents are built once here, during loading; Forge fires this event whenever the
        // game rebuilds creative tab contents, not as a mod setup step.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            creativeTabs.put(tab, event.entries);
        }
        modBus.post(new FMLClientSetupEvent());

        JsonParser.parseString(read("assets/" + modid + "/lang/en_us.json")).getAsJsonObject()
                .entrySet().forEach(entry -> MutableComponent.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        String recipes = "data/" + modid + "/recipes";
        for (String name : list(recipes)) {
            level.m_7465_().load(new ResourceLocation(modid, name.replace(".json", "")),
                    JsonParser.parseString(read(recipes + "/" + name)).getAsJsonObject());
        }

        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    // Reads each registered config from config/<modid>-<type>.toml
    public void loadConfigs() throws IOException {
        for (var config : context.configs.entrySet()) {
            String file = modid + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml";
            // Every type, SERVER included, is read from the config folder; Forge loads SERVER
            // configs per world, from that world's serverconfig folder, when the server starts.
            config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(file));
        }
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("Missing resource " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // The files below a classpath folder, relative to it
    private static List<String> list(String folder) throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(folder))) {
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile)
                        .forEach(file -> names.add(root.relativize(file).toString().replace(File.separatorChar, '/')));
            }
        }
        Collections.sort(names);
        return names;
    }
}
