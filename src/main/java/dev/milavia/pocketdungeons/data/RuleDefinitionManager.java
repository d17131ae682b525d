/*
 * Reload listener for JSON files under pocket_rule, working the same way as the room manager.
 * apply parses each file in id-string order into a RuleDefinition, logs and skips failures, and
 * replaces a static volatile immutable list. choose then draws weighted rules from that list
 * without repeats, using only rules whose minimum difficulty does not exceed the requested one.
 */
package dev.milavia.pocketdungeons.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import dev.milavia.pocketdungeons.PocketDungeons;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;

public final class RuleDefinitionManager extends SimpleJsonResourceReloadListener<JsonElement> {
    private static final Gson GSON = new GsonBuilder().create();
    private static volatile List<RuleDefinition> definitions = List.of();

    public RuleDefinitionManager() {
        super(Codec.PASSTHROUGH.xmap(
                dynamic -> dynamic.convert(JsonOps.INSTANCE).getValue(),
                json -> new Dynamic<>(JsonOps.INSTANCE, json)), new FileToIdConverter("pocket_rule", ".json"));
    }

    @Override
    protected void apply(
            Map<Identifier, JsonElement> objects,
            ResourceManager resourceManager,
            ProfilerFiller profiler) {
        List<RuleDefinition> loaded = new ArrayList<>();
        objects.entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.comparing(Identifier::toString)))
                .forEach(entry -> {
                    try {
                        loaded.add(RuleDefinition.parse(entry.getKey(), entry.getValue().getAsJsonObject()));
                    } catch (RuntimeException exception) {
                        PocketDungeons.LOGGER.error("Could not load rule definition {}", entry.getKey(), exception);
                    }
                });
        definitions = List.copyOf(loaded);
        PocketDungeons.LOGGER.info("Loaded {} pocket dungeon rules", definitions.size());
    }

    // Weighted draw without replacement from the rules allowed at this difficulty.
    public static List<RuleDefinition> choose(RandomSource random, int difficulty, int count) {
        // A mutable copy is needed because each drawn rule is removed from the pool.
        List<RuleDefinition> pool = new ArrayList<>(
                definitions.stream().filter(rule -> rule.minimumDifficulty() <= difficulty).toList());
        List<RuleDefinition> chosen = new ArrayList<>();
        // The loop stops when count rules are chosen or the pool runs out, so the result can be
        // shorter than count. A count of zero or less returns an empty list.
        while (!pool.isEmpty() && chosen.size() < count) {
            // Every weight is at least 1, so total is at least the pool size and nextInt never
            // receives zero.
            int total = pool.stream().mapToInt(RuleDefinition::weight).sum();
            // roll ranges over 0..total-1, so each rule's chance is its weight divided by total.
            int roll = random.nextInt(total);
            // This is only a starting value: subtracting every weight drives roll below zero, so
            // the loop always picks a rule.
            RuleDefinition selected = pool.get(0);
            for (RuleDefinition rule : pool) {
                // With weights 10, 5, 5 (total 20), a roll of 12 passes the first rule (12 - 10 =
                // 2) and picks the second (2 - 5 < 0).
                roll -= rule.weight();
                if (roll < 0) {
                    selected = rule;
                    break;
                }
            }
            // Removing the drawn rule stops it from being picked again in this call and lowers the
            // next total.
            pool.remove(selected);
            chosen.add(selected);
        }
        // The caller gets an immutable list.
        return List.copyOf(chosen);
    }

    public static List<RuleDefinition> all() {
        return definitions;
    }
}
