// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    private final RecipeManager recipeManager;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    // The item entities that lie in the level
    public final List<ItemStack> droppedItems = new ArrayList<>();

    public Level(boolean clientSide, RecipeManager recipeManager) {
        this.f_46443_ = clientSide;
        this.recipeManager = recipeManager;
    }

    // Places a block (the old one is told first); a block with an entity gets a new one
    public void m_46597_(BlockPos pos, BlockState state) {
        BlockState old = blocks.put(pos, state);
        if (old != null) old.m_60734_().m_6810_(old, this, pos, state, false);
        blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.m_142339_(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    public BlockState m_8055_(BlockPos pos) {
        // An unset position gives null here; Minecraft gives air.
        return blocks.get(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // No client to send to
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.EMPTY;
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }
}
