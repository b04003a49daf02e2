// Stand-in for Minecraft 1.20.1 (the host), written from this mod's calls: not the real class.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;

public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    // An object {"item": id}
    public static Ingredient m_43917_(JsonElement json) {
        // This stub reads only a single {"item": id} object, while Minecraft also accepts an array
        // of entries and {"tag": id} entries.
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected item to be an object");
        return new Ingredient(List.of(CraftingHelper.getItemStack(json.getAsJsonObject(), false, true)));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = buffer.<Integer>read(); i > 0; i--) {
            items.add(buffer.m_130267_());
        }
        return new Ingredient(items);
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.write(items.size());
        items.forEach(buffer::m_130055_);
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.stream().anyMatch(item -> stack.m_150930_(item.m_41720_()));
    }
}
