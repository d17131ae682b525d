// Stand-in for Minecraft's ReloadableServerRegistries: the loot tables of the data packs.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public static class Holder {
        private final Map<Identifier, LootTable> lootTables = new HashMap<>();

        public void reload(ResourceManager manager) {
            lootTables.clear();
            SimpleJsonResourceReloadListener.scanJson(manager, "loot_table").forEach((id, json) -> lootTables.put(id, LootTable.parse(json.getAsJsonObject())));
        }

        /** An unknown key gives LootTable.EMPTY. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key.identifier(), LootTable.EMPTY);
        }
    }

    private ReloadableServerRegistries() {}
}
