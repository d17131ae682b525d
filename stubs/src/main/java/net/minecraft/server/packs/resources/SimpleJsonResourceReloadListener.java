// Stand-in for Minecraft's SimpleJsonResourceReloadListener: decodes each JSON file, then calls apply.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public final void reload(ResourceManager manager) {
        Map<Identifier, T> values = new LinkedHashMap<>();
        scanDirectory(manager, lister, codec, values);
        apply(values, manager, ProfilerFiller.EMPTY);
    }

    /** A file that does not parse or decode is logged and skipped. */
    public static <T> void scanDirectory(ResourceManager manager, FileToIdConverter lister, Codec<T> codec, Map<Identifier, T> out) {
        lister.listMatchingResources(manager).forEach((file, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                out.put(lister.fileToId(file), codec.decode(JsonOps.INSTANCE, JsonParser.parseReader(reader)));
            } catch (IOException | JsonParseException | IllegalArgumentException exception) {
                LOGGER.error("Couldn't parse data file '{}' from '{}'", lister.fileToId(file), file, exception);
            }
        });
    }

    /** Every JSON file under data/<namespace>/<directory>/, as it is, by id. */
    public static Map<Identifier, JsonElement> scanJson(ResourceManager manager, String directory) {
        Map<Identifier, JsonElement> out = new LinkedHashMap<>();
        scanDirectory(manager, new FileToIdConverter(directory, ".json"), new Codec<JsonElement>() {
            public <J> JsonElement decode(com.mojang.serialization.DynamicOps<J> ops, J input) {
                return (JsonElement) input;
            }
        }, out);
        return out;
    }

    protected abstract void apply(Map<Identifier, T> values, ResourceManager manager, ProfilerFiller profiler);
}
