// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = tab("functional_blocks");
    public static final ResourceKey<CreativeModeTab> f_256968_ = tab("ingredients");
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");
    /**
     * Only three tabs are listed in this stub; Minecraft has many more creative tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(f_256791_, f_256968_, COMBAT);

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return new ResourceKey<>(new ResourceLocation("creative_mode_tab"), new ResourceLocation(name));
    }
}
