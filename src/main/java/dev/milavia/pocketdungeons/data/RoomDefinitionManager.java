/*
 * Reload listener that reads every JSON file under the pocket_room data folder and turns each one
 * into a RoomDefinition. On each reload, apply parses the files in id-string order, logs and skips
 * any that fail, and swaps the whole list into a static volatile field with a single write.
 * forTheme and all read that shared field, getting an immutable snapshot that stays empty until
 * the first reload runs.
 */
package dev.milavia.pocketdungeons.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import dev.milavia.pocketdungeons.PocketDungeons;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public final class RoomDefinitionManager extends SimpleJsonResourceReloadListener<JsonElement> {
    private static final Gson GSON = new GsonBuilder().create();
    private static volatile List<RoomDefinition> definitions = List.of();

    public RoomDefinitionManager() {
        // The pass-through codec converts each file's content to a Gson JsonElement and back, so
        // apply receives raw JSON instead of decoded objects.
        super(Codec.PASSTHROUGH.xmap(
                dynamic -> dynamic.convert(JsonOps.INSTANCE).getValue(),
                json -> new Dynamic<>(JsonOps.INSTANCE, json)), new FileToIdConverter("pocket_room", ".json"));
    }

    @Override
    protected void apply(Map<Identifier, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<RoomDefinition> loaded = new ArrayList<>();
        // Sorting by the id string keeps the list order stable across reloads, whatever order the
        // map iterates in.
        objects.entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.comparing(Identifier::toString)))
                .forEach(entry -> {
                    try {
                        // getAsJsonObject throws when a file holds an array or a primitive, and
                        // that case falls into the same catch as any parse error.
                        loaded.add(RoomDefinition.parse(entry.getKey(), entry.getValue().getAsJsonObject()));
                    } catch (RuntimeException exception) {
                        PocketDungeons.LOGGER.error("Could not load room definition {}", entry.getKey(), exception);
                    }
                });
        // The finished list is published in one assignment, so readers never see a half-filled
        // list.
        definitions = List.copyOf(loaded);
        PocketDungeons.LOGGER.info("Loaded {} pocket dungeon rooms", definitions.size());
    }

    public static List<RoomDefinition> forTheme(DungeonTheme theme) {
        // Filters again on every call, and a theme with no rooms gives an empty list.
        return definitions.stream().filter(room -> room.theme() == theme).toList();
    }

    public static List<RoomDefinition> all() {
        return definitions;
    }
}
