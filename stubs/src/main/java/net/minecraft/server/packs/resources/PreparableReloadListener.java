// Stand-in for Minecraft's PreparableReloadListener: reloaded from the data packs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
