/*
 * Immutable room entry parsed from one JSON object. It holds a theme, a feature string, a mob id
 * and a selection weight, keyed by the resource id it was loaded under.
 */
package dev.milavia.pocketdungeons.data;

import com.google.gson.JsonObject;

import dev.milavia.pocketdungeons.dungeon.DungeonTheme;

import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.minecraft.util.GsonHelper;

public record RoomDefinition(Identifier id, DungeonTheme theme, String feature, Identifier mob, int weight) {
    public static RoomDefinition parse(Identifier id, JsonObject json) {
        // The theme name is uppercased before matching, so any letter case works. An unknown name
        // makes valueOf throw, and the manager catches that and skips the file.
        DungeonTheme theme = DungeonTheme.valueOf(GsonHelper.getAsString(json, "theme").toUpperCase(Locale.ROOT));
        String feature = GsonHelper.getAsString(json, "feature");
        Identifier mob = Identifier.parse(GsonHelper.getAsString(json, "mob"));
        // Weight defaults to 10 and has a floor of 1, so zero or negative values become 1.
        int weight = Math.max(1, GsonHelper.getAsInt(json, "weight", 10));
        return new RoomDefinition(id, theme, feature, mob, weight);
    }
}
