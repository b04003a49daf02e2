package com.meldaria.equipmentInscriber;

import com.meldaria.equipmentInscriber.block.EI_block;
import com.meldaria.equipmentInscriber.menu.EquipmentInscriberMenu;
import com.meldaria.equipmentInscriber.util.DynamicTagManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

// Boots the mod once through the stand-in loader in a temporary game folder, and does the host's part for the tests.
public final class TestGame {
    /**
     * Every test class shares this, so config edits and placed blocks last for the whole run.
     */
    public static final ModLoader GAME;
    // Another mod's items: a gadget neither damageable nor enchantable, and a sword
    public static final Item GADGET = new Item(new Item.Properties().m_41487_(1));
    public static final Item RUBY_SWORD = new Item(new Item.Properties().m_41503_(100));
    /**
     * Whether DynamicTagManager was ready as soon as the mod had booted, before the items below
     * are registered.
     */
    public static final boolean TAGS_READY_AT_START;
    private static int nextX;

    static {
        try {
            // A new temporary folder for each run, so config files from earlier runs don't carry
            // over.
            GAME = new ModLoader(EquipmentInscriber.class, Files.createTempDirectory("equipment_inscriber"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        TAGS_READY_AT_START = DynamicTagManager.isInitialized();
        BuiltInRegistries.f_257033_.register(new ResourceLocation("othermod:gadget"), GADGET);
        BuiltInRegistries.f_257033_.register(new ResourceLocation("othermod:ruby_sword"), RUBY_SWORD);
    }

    // A new inscriber, right-clicked by the player standing on it
    public static EquipmentInscriberMenu open(ServerPlayer player) {
        // Each call puts a new block 20 further along x (20, 40, ...), so inscribers never share a
        // position.
        BlockPos pos = new BlockPos(nextX += 20, 64, 0);
        GAME.level.m_46597_(pos, EI_block.EQUIPMENT_INSCRIBER.get().m_49966_());
        // The player stands on the block's centre, one above its y of 64.
        player.x = pos.m_123341_() + 0.5;
        player.y = 65;
        player.z = 0.5;
        BlockState state = GAME.level.m_8055_(pos);
        // No hit result is passed, so the block's use code has to cope with null.
        state.m_60734_().m_6227_(state, GAME.level, pos, player, InteractionHand.MAIN_HAND, null);
        // The cast fails if the click opened some other kind of menu.
        return (EquipmentInscriberMenu) player.f_36096_;
    }

    public static ItemStack withTag(Item item, String key, int value) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128405_(key, value);
        return stack;
    }

    public static CompoundTag storedNbt(ItemStack template) {
        return template.m_41783_().m_128469_("StoredNBT");
    }

    public static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve("equipment_inscriber-common.toml");
    }

    // Edits one line of the config file, as a player would, and has it read again
    public static void config(String key, String tomlValue) throws Exception {
        // (?m) makes ^ and $ match at each line; the key is read as a regex, and a key with no
        // matching line leaves the file unchanged.
        String text = Files.readString(configFile()).replaceAll("(?m)^" + key + " = .*$", key + " = " + tomlValue);
        Files.writeString(configFile(), text);
        GAME.loadConfigs();
    }
}
