/*
 * Declares the mod's common config values on one shared builder and builds SPEC from it in the
 * static initializer. Push/pop pairs group the entries under "keys" and "dungeons" sections. SPEC
 * must be built after every define so that it includes them all, and the spec checks each value
 * against its range.
 */
package dev.milavia.pocketdungeons.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class PDConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.DoubleValue FRAGMENT_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PARTY_RADIUS;
    public static final ForgeConfigSpec.IntValue BASE_ROOM_MOBS;
    public static final ForgeConfigSpec.IntValue EASY_MINUTES;
    public static final ForgeConfigSpec.IntValue STANDARD_MINUTES;
    public static final ForgeConfigSpec.IntValue NIGHTMARE_MINUTES;
    public static final ForgeConfigSpec.DoubleValue RELIC_DROP_CHANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("keys");
        FRAGMENT_DROP_CHANCE = BUILDER
                .comment("Chance for a hostile mob killed by a player to drop a key fragment.")
                .defineInRange("fragmentDropChance", 0.08D, 0.0D, 1.0D);
        PARTY_RADIUS = BUILDER
                .comment("Nearby players within this radius enter the same pocket dungeon.")
                .defineInRange("partyRadius", 8.0D, 0.0D, 64.0D);
        // Every push needs a matching pop before build, or later entries would nest under the open
        // section.
        BUILDER.pop();

        BUILDER.push("dungeons");
        BASE_ROOM_MOBS = BUILDER
                .comment("Base enemies spawned in each combat room before difficulty and rules.")
                .defineInRange("baseRoomMobs", 2, 0, 12);
        // These are time limits in minutes for the three difficulty tiers. All three share the
        // 1..120 range, and their defaults shrink from easy to nightmare.
        EASY_MINUTES = BUILDER.defineInRange("easyTimeMinutes", 14, 1, 120);
        STANDARD_MINUTES = BUILDER.defineInRange("standardTimeMinutes", 10, 1, 120);
        NIGHTMARE_MINUTES = BUILDER.defineInRange("nightmareTimeMinutes", 7, 1, 120);
        RELIC_DROP_CHANCE = BUILDER
                .comment("Base chance for a boss to drop its themed relic; Nightmare is guaranteed.")
                .defineInRange("bossRelicDropChance", 0.25D, 0.0D, 1.0D);
        BUILDER.pop();
        // Built last, once both sections are closed.
        SPEC = BUILDER.build();
    }

    private PDConfig() {}
}
