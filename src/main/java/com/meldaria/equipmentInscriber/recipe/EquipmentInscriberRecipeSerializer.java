/*
 * Converts inscriber recipes from JSON and to and from the network buffer. JSON reading takes the
 * template, catalyst and target ingredients and builds the output with
 * CraftingHelper.getItemStack. Network reading and writing handle the same four values, all going
 * into the EquipmentInscriberRecipe constructor.
 */
package com.meldaria.equipmentInscriber.recipe;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;

public class EquipmentInscriberRecipeSerializer implements RecipeSerializer<EquipmentInscriberRecipe> {
    public static final EquipmentInscriberRecipeSerializer INSTANCE = new EquipmentInscriberRecipeSerializer();

    /**
     * The constructor is private, so the shared INSTANCE supplied by EI_recipe's registry entry is
     * the only instance.
     */
    private EquipmentInscriberRecipeSerializer() {}

    @Override
    public EquipmentInscriberRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
        Ingredient template = Ingredient.m_43917_(GsonHelper.m_13930_(json, "template"));
        Ingredient catalyst = Ingredient.m_43917_(GsonHelper.m_13930_(json, "catalyst"));
        Ingredient target = Ingredient.m_43917_(GsonHelper.m_13930_(json, "target"));
        ItemStack output = CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "output"), true, true);

        return new EquipmentInscriberRecipe(recipeId, template, catalyst, target, output);
    }

    @Override
    public EquipmentInscriberRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
        // Reads in the order m_6178_ writes: template, catalyst, target, then output. Reordering
        // either method desynchronizes the buffer and misreads every later value.
        Ingredient template = Ingredient.m_43940_(buffer);
        Ingredient catalyst = Ingredient.m_43940_(buffer);
        Ingredient target = Ingredient.m_43940_(buffer);
        ItemStack output = buffer.m_130267_();

        return new EquipmentInscriberRecipe(recipeId, template, catalyst, target, output);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, EquipmentInscriberRecipe recipe) {
        recipe.getTemplate().m_43923_(buffer);
        recipe.getCatalyst().m_43923_(buffer);
        recipe.getTarget().m_43923_(buffer);
        buffer.m_130055_(recipe.getOutput());
    }
}
