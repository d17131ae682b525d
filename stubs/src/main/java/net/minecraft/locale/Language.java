// Stand-in for Minecraft's Language: en_us.json of "minecraft" and of each mod on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
    private static Map<String, String> table;

    /**
     * Static here and loaded once on the first call. Minecraft's Language is an instance taken
     * from getInstance(), and it is replaced when resources reload.
     */
    public static synchronized String getOrDefault(String key) {
        if (table == null) table = load();
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> loaded = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            read(loader, "minecraft", loaded);
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (id.find()) read(loader, id.group(1), loaded);
                }
            }
        } catch (java.io.IOException exception) {
            throw new IllegalStateException(exception);
        }
        return loaded;
    }

    private static void read(ClassLoader loader, String namespace, Map<String, String> into) throws java.io.IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(entry -> into.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    private Language() {}
}
