/*
 * Tests the inscriber recipe: it parses the bundled recipe JSON, writes it to a network buffer and
 * reads it back, rejects a file with a member missing, and decides the crafting type from the
 * three input slots. The crafting type test also flips additional_allowed_mods and restores it
 * afterwards.
 */
package com.meldaria.equipmentInscriber;

import static com.meldaria.equipmentInscriber.TestGame.*;
import static com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipe.CraftingType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.meldaria.equipmentInscriber.item.EI_item;
import com.meldaria.equipmentInscriber.item.RecordingTemplateItem;
import com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipe;
import com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipe.CraftingType;
import com.meldaria.equipmentInscriber.recipe.EquipmentInscriberRecipeSerializer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class EquipmentInscriberRecipeTest {
    // Boots the mod before anything else in this class
    private static final ModLoader GAME = TestGame.GAME;
    private static final ResourceLocation ID = new ResourceLocation("equipment_inscriber:equipment_inscriber");

    /**
     * The file is parsed fresh on each call, so a test can change its own copy without affecting
     * other tests.
     */
    private static JsonObject recipeFile() {
        return JsonParser.parseReader(new InputStreamReader(EquipmentInscriberRecipeTest.class.getResourceAsStream(
                "/data/equipment_inscriber/recipes/equipment_inscriber.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The three stacks fill slots 0 to 2 of a plain three-slot container, in the order template,
     * catalyst, target.
     */
    private static CraftingType type(ItemStack template, ItemStack catalyst, ItemStack target) {
        SimpleContainer inv = new SimpleContainer(3);
        inv.m_6836_(0, template);
        inv.m_6836_(1, catalyst);
        inv.m_6836_(2, target);
        return EquipmentInscriberRecipe.getCraftingType(inv);
    }

    @Test
    void recipeFileParsesAndRoundTripsOverTheNetwork() {
        // The recipe is parsed, written and read back. The copy must match on all three
        // ingredients and the output, and it must return the same serializer instance.
        EquipmentInscriberRecipe recipe = EquipmentInscriberRecipeSerializer.INSTANCE.m_6729_(ID, recipeFile());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        EquipmentInscriberRecipeSerializer.INSTANCE.m_6178_(buffer, recipe);
        EquipmentInscriberRecipe copy = EquipmentInscriberRecipeSerializer.INSTANCE.m_8005_(ID, buffer);

        ItemStack template = new ItemStack(EI_item.RECORDING_TEMPLATE.get());
        assertTrue(copy.getTemplate().test(template));
        assertTrue(copy.getCatalyst().test(new ItemStack(Items.f_42612_)));
        assertTrue(copy.getTarget().test(new ItemStack(Items.f_42388_)));
        assertTrue(ItemStack.m_150942_(recipe.getOutput(), copy.getOutput()));
        assertSame(recipe.m_6671_(), copy.m_6671_());
    }

    @Test
    void serializerRejectsAMissingMember() {
        JsonObject json = recipeFile();
        // With "catalyst" removed, parsing throws JsonSyntaxException instead of building a
        // partial recipe.
        json.remove("catalyst");
        assertThrows(JsonSyntaxException.class, () -> EquipmentInscriberRecipeSerializer.INSTANCE.m_6729_(ID, json));
    }

    @Test
    void craftingTypeFollowsSlotsCatalystAndAllowedMods() throws Exception {
        ItemStack empty = new ItemStack(EI_item.RECORDING_TEMPLATE.get());
        ItemStack filled = RecordingTemplateItem.extractNBT(empty, withTag(Items.f_42388_, "Damage", 1));
        ItemStack bottle = new ItemStack(Items.f_42612_);
        ItemStack shard = new ItemStack(Items.f_220224_);
        ItemStack tool = withTag(Items.f_42390_, "Damage", 2);

        // An empty template, the bottle and a tool with a tag give EXTRACT_NBT, and a filled
        // template with the shard gives APPLY_NBT. Each NONE case breaks one rule: no catalyst, a
        // tool with no tag, a plain item as catalyst, or a filled template with the recording
        // catalyst.
        assertEquals(EXTRACT_NBT, type(empty, bottle, tool));
        assertEquals(APPLY_NBT, type(filled, shard, tool));
        assertEquals(NONE, type(empty, ItemStack.f_41583_, tool));
        assertEquals(NONE, type(empty, bottle, new ItemStack(Items.f_42390_)));
        assertEquals(NONE, type(empty, new ItemStack(Items.f_42398_), tool));
        assertEquals(NONE, type(filled, bottle, tool));

        // The gadget carries a tag but is refused until its mod is on the allowed list. The
        // finally block restores the empty list so later tests see the default.
        ItemStack gadget = withTag(GADGET, "Charge", 3);
        assertEquals(NONE, type(empty, bottle, gadget));
        config("additional_allowed_mods", "[\"othermod\"]");
        try {
            assertEquals(EXTRACT_NBT, type(empty, bottle, gadget));
        } finally {
            config("additional_allowed_mods", "[]");
        }
    }
}
