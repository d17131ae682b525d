// Stand-in for Minecraft's RecipeManager: the data packs' recipes by key, with what a craft takes and gives.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new HashMap<>();

    /** Each ingredient item with how many a craft takes (a shaped recipe's key symbols counted in its pattern), and the result. */
    public record Crafting(String type, Map<Identifier, Integer> ingredients, Identifier result, int count) implements Recipe<Object> {}

    public void reload(ResourceManager manager) {
        recipes.clear();
        // Only a pattern with its key and an ingredients list are read, each naming one item id as
        // a string; Minecraft decodes every recipe type through codecs, with tags and alternative
        // items.
        SimpleJsonResourceReloadListener.scanJson(manager, "recipe").forEach((id, json) -> {
            JsonObject recipe = json.getAsJsonObject();
            Map<Identifier, Integer> ingredients = new LinkedHashMap<>();
            for (JsonElement row : recipe.has("pattern") ? recipe.getAsJsonArray("pattern") : new com.google.gson.JsonArray()) {
                for (char symbol : row.getAsString().replace(" ", "").toCharArray()) {
                    ingredients.merge(Identifier.parse(recipe.getAsJsonObject("key").get(String.valueOf(symbol)).getAsString()), 1, Integer::sum);
                }
            }
            for (JsonElement ingredient : recipe.has("ingredients") ? recipe.getAsJsonArray("ingredients") : new com.google.gson.JsonArray()) {
                ingredients.merge(Identifier.parse(ingredient.getAsString()), 1, Integer::sum);
            }
            JsonObject result = recipe.getAsJsonObject("result");
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
            recipes.put(key, new RecipeHolder<Recipe<?>>(key, new Crafting(recipe.get("type").getAsString(), ingredients,
                    Identifier.parse(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1)));
        });
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }
}
