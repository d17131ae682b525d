// Stand-in for Minecraft's LootTable: pools of weighted minecraft:item entries with minecraft:set_count.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    private record Entry(Item item, int weight, JsonElement count) {}

    private record Pool(JsonElement rolls, List<Entry> entries) {}

    public static LootTable parse(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement poolJson : json.has("pools") ? json.getAsJsonArray("pools") : new com.google.gson.JsonArray()) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
                JsonObject entry = entryJson.getAsJsonObject();
                // Only minecraft:item entries are accepted and others throw, whereas Minecraft
                // also has tag, loot table, alternatives and empty entries; entry conditions are
                // not read here.
                if (!entry.get("type").getAsString().equals("minecraft:item")) throw new IllegalArgumentException("Unsupported entry " + entry.get("type"));
                Item item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(entry.get("name").getAsString()))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown item " + entry.get("name")));
                JsonElement count = null;
                for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new com.google.gson.JsonArray()) {
                    JsonObject object = function.getAsJsonObject();
                    if (!object.get("function").getAsString().equals("minecraft:set_count")) throw new IllegalArgumentException("Unsupported function " + object.get("function"));
                    count = object.get("count");
                }
                entries.add(new Entry(item, entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
            }
            // Pool conditions, functions and bonus_rolls are not read.
            pools.add(new Pool(pool.get("rolls"), entries));
        }
        return new LootTable(pools);
    }

    /** A number, or {"type": "minecraft:uniform", "min": a, "max": b} rolled as a whole number from a to b. */
    private static int number(JsonElement value, RandomSource random) {
        if (value == null) return 1;
        if (value.isJsonPrimitive()) return value.getAsInt();
        JsonObject uniform = value.getAsJsonObject();
        int min = uniform.get("min").getAsInt();
        return min + random.nextInt(uniform.get("max").getAsInt() - min + 1);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> rewards = new ArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries().stream().mapToInt(Entry::weight).sum();
            for (int roll = number(pool.rolls(), random); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                for (Entry entry : pool.entries()) {
                    pick -= entry.weight();
                    if (pick < 0) {
                        int count = number(entry.count(), random);
                        // The whole count goes into one stack, even past the item's stack size,
                        // where Minecraft splits it into several stacks.
                        if (count > 0) rewards.add(new ItemStack(entry.item(), count));
                        break;
                    }
                }
            }
        }
        return rewards;
    }
}
