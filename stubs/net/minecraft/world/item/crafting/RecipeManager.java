// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    // Reads one recipe file through the serializer that its "type" names
    public void load(ResourceLocation id, JsonObject json) {
        // This stub does not reject a file without "type" here, unlike Minecraft, which throws a
        // JsonSyntaxException for the missing member.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.m_7745_(new ResourceLocation(type));
        // Minecraft throws a JsonSyntaxException with this message, not an
        // IllegalArgumentException.
        if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
        recipes.add(serializer.m_6729_(id, json));
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe)
                .filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }
}
