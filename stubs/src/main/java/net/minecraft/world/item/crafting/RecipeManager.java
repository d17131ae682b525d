// Stand-in for Minecraft's RecipeManager: the data packs' recipes by key (only their type is read).
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new HashMap<>();

    public void reload(ResourceManager manager) {
        recipes.clear();
        SimpleJsonResourceReloadListener.scanJson(manager, "recipe").forEach((id, json) -> {
            String type = json.getAsJsonObject().get("type").getAsString();
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
            recipes.put(key, new RecipeHolder<Recipe<?>>(key, () -> type));
        });
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }
}
