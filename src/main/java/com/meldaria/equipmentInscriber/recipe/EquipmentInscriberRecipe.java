/*
 * Defines an inscriber recipe whose matching and crafting ignore its stored ingredients. Both ask
 * getCraftingType, which classifies the three input slots as extracting NBT from a target into an
 * empty template, applying a template's stored NBT to a target, or neither. Crafting then
 * delegates to RecordingTemplateItem.extractNBT or applyNBT. The four stored fields are carried
 * for the serializer, and m_8043_ returns a copy of output.
 */
package com.meldaria.equipmentInscriber.recipe;

import com.meldaria.equipmentInscriber.config.EI_config;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class EquipmentInscriberRecipe implements Recipe<SimpleContainer> {
    private final ResourceLocation id;
    private final Ingredient template;
    private final Ingredient catalyst;
    private final Ingredient target;
    private final ItemStack output;

    public EquipmentInscriberRecipe(
            ResourceLocation id,
            Ingredient template,
            Ingredient catalyst,
            Ingredient target,
            ItemStack output
    ) {
        this.id = id;
        this.template = template;
        this.catalyst = catalyst;
        this.target = target;
        this.output = output;
    }

    public Ingredient getTemplate() {
        return template;
    }

    public Ingredient getCatalyst() {
        return catalyst;
    }

    public Ingredient getTarget() {
        return target;
    }

    public ItemStack getOutput() {
        return output;
    }

    public enum CraftingType {
        EXTRACT_NBT,
        APPLY_NBT,
        NONE
    }

    public static CraftingType getCraftingType(SimpleContainer inv) {
        ItemStack slot0 = inv.m_8020_(0);
        ItemStack slot1 = inv.m_8020_(1);
        ItemStack slot2 = inv.m_8020_(2);

        // If any slot is empty, no crafting
        if (slot0.m_41619_() || slot1.m_41619_() || slot2.m_41619_()) {
            return CraftingType.NONE;
        }
        // Targets that are neither damageable nor enchantable must come from an allowed mod
        if (!slot2.m_41763_() && !slot2.m_41792_()){
            // The registry key has the form namespace:path, and a colon is appended to each
            // configured entry. Example: the entry examplemod allows examplemod:ring but not
            // examplemod2:ring.
            String itemId = BuiltInRegistries.f_257033_.m_7981_(slot2.m_41720_()).toString();

            // Check if any allowed mod prefix matches
            boolean isAllowed = EI_config.ADDITIONAL_ALLOWED_MODS.get().stream()
                    .anyMatch(modId -> itemId.startsWith(modId + ":"));

            if (!isAllowed) {
                return CraftingType.NONE;
            }
        }
        // Check for extracting NBT
        if (RecordingTemplateItem.isEmpty(slot0) &&
                slot1.m_150930_(Items.f_42612_)) {
            // Extraction needs an empty template, Items.f_42612_ and a target whose m_41782_ is
            // true. If m_41782_ is false, the result is NONE without trying the apply branch.
            return slot2.m_41782_() ? CraftingType.EXTRACT_NBT : CraftingType.NONE;
        }

        // Check for applying stored NBT
        if (slot1.m_150930_(Items.f_220224_) &&
                slot0.m_41720_() instanceof RecordingTemplateItem) {
            // Apply accepts any RecordingTemplateItem with Items.f_220224_, whatever isEmpty
            // reports for it. An empty template paired with f_42612_ has already returned above.
            return CraftingType.APPLY_NBT;
        }

        return CraftingType.NONE;
    }

    @Override
    public boolean m_5818_(SimpleContainer inv, Level level) {
        // Matching depends only on slot contents; level is not consulted.
        return getCraftingType(inv) != CraftingType.NONE;
    }

    @Override
    public ItemStack m_5874_(SimpleContainer inv, RegistryAccess registryAccess) {
        // Recomputes the type from the current container, so the result follows the present slots;
        // NONE yields the empty stack.
        CraftingType type = getCraftingType(inv);
        ItemStack slot0 = inv.m_8020_(0);
        ItemStack slot2 = inv.m_8020_(2);

        switch (type) {
            case EXTRACT_NBT:
                return RecordingTemplateItem.extractNBT(slot0, slot2);
            case APPLY_NBT:
                return RecordingTemplateItem.applyNBT(slot0, slot2);
            default:
                return ItemStack.f_41583_;
        }
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return EI_recipe.EQUIPMENT_INSCRIBER_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return EI_recipe.EQUIPMENT_INSCRIBER_RECIPE_TYPE.get();
    }

}
