/*
 * Rule entry parsed from one JSON object. It holds an action string, a selection weight and the
 * lowest difficulty at which the rule may be drawn.
 */
package dev.milavia.pocketdungeons.data;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;
import net.minecraft.util.GsonHelper;

public record RuleDefinition(Identifier id, String action, int weight, int minimumDifficulty) {
    public static RuleDefinition parse(Identifier id, JsonObject json) {
        // Weight defaults to 10 with a floor of 1. minimum_difficulty defaults to 1 and is clamped
        // into 1..3, so 0 becomes 1 and 5 becomes 3.
        return new RuleDefinition(id, GsonHelper.getAsString(json, "action"),
                Math.max(1, GsonHelper.getAsInt(json, "weight", 10)),
                Math.max(1, Math.min(3, GsonHelper.getAsInt(json, "minimum_difficulty", 1))));
    }
}
