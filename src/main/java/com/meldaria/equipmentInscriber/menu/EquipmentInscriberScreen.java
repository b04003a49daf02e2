/*
 * Client screen for the inscriber menu. It fixes the image size at 176 by 166 and draws that
 * region of the GUI texture as the background at the screen's left and top.
 */
package com.meldaria.equipmentInscriber.menu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class EquipmentInscriberScreen extends AbstractContainerScreen<EquipmentInscriberMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("equipment_inscriber", "textures/gui/equipment_inscriber.png");

    public EquipmentInscriberScreen(EquipmentInscriberMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two sizes are the width and height the background method copies from the texture,
        // starting at its corner 0,0.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The first call draws before the superclass renders the menu, and the last call draws
        // after it, so it lands on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
