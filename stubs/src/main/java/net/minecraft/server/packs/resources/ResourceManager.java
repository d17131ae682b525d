// Stand-in for Minecraft's ResourceManager: the data/ folders of every classpath root.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    /** Files under data/<namespace>/<directory>/, keyed <namespace>:<directory>/<rest>. */
    public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new LinkedHashMap<>();
        try {
            // Unlike Minecraft's ResourceManager, which serves the enabled data packs, this stub
            // reads the classpath's data folders. A later root's file replaces an earlier one
            // under the same id, and roots that are neither file nor jar are skipped.
            for (URL root : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("file")) {
                    Path data = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            add(data.relativize(file).toString().replace('\\', '/'), file.toUri().toURL(), directory, filter, found);
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().startsWith("data/") && !entry.isDirectory()) {
                            add(entry.getName().substring(5), new URL("jar:" + root.getPath().replaceFirst("!/data$", "!/") + entry.getName()),
                                    directory, filter, found);
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException exception) {
            throw new IllegalStateException("Could not list data/*/" + directory, exception);
        }
        return found;
    }

    private static void add(String relative, URL url, String directory, Predicate<Identifier> filter, Map<Identifier, Resource> found) {
        int slash = relative.indexOf('/');
        if (slash < 0 || !relative.startsWith(directory + "/", slash + 1)) return;
        Identifier id = Identifier.tryParse(relative.substring(0, slash) + ":" + relative.substring(slash + 1));
        if (id != null && filter.test(id)) found.put(id, new Resource(url));
    }
}
