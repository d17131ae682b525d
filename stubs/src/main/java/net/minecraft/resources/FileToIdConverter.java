// Stand-in for Minecraft's FileToIdConverter: maps data/<ns>/<dir>/<path><ext> to <ns>:<path>.
package net.minecraft.resources;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public Map<Identifier, Resource> listMatchingResources(ResourceManager manager) {
        Map<Identifier, Resource> found = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
        manager.listResources(prefix, id -> id.getPath().endsWith(extension)).forEach(found::put);
        return found;
    }

    public Identifier fileToId(Identifier file) {
        String path = file.getPath();
        return Identifier.fromNamespaceAndPath(file.getNamespace(),
                path.substring(prefix.length() + 1, path.length() - extension.length()));
    }
}
