/*
 * The inscriber block creates an EquipmentInscriberBlockEntity for its own position and renders as
 * a model. When a server-side player uses it, it opens the block entity as a screen. When it is
 * replaced by a different block, it first spills the three input stacks into the world and then
 * hands on to the superclass.
 */
package com.meldaria.equipmentInscriber.block;

import com.meldaria.equipmentInscriber.block.entity.EquipmentInscriberBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class EquipmentInscriberBlock extends BaseEntityBlock {
    public EquipmentInscriberBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EquipmentInscriberBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // All three checks must pass before the screen opens: server side, a server player and an
        // inscriber block entity at pos. On the client nothing opens here.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof EquipmentInscriberBlockEntity blockEntity) {
            NetworkHooks.openScreen(serverPlayer, blockEntity, pos);
        }
        // The result is derived from the same client flag, whether or not a screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Items drop only when the new state belongs to a different block, so a state change of
        // the same block keeps the inventory. The loop runs before the super call so the block
        // entity can still be read.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof EquipmentInscriberBlockEntity blockEntity) {
            // Slot 3 only shows the result of the three inputs
            for (int slot = 0; slot < 3; slot++) {
                // Each stack drops at the block's coordinates with its tag intact; the test sees
                // the tool keep its damage tag.
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), blockEntity.getStackInSlot(slot));
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
