/*
 * Carves a five-room dungeon strip into a level, running along +Z from an origin, and fills it
 * with mobs and a boss. build shuffles the theme's room definitions and removes old mobs from the
 * whole strip. For each room it then clears and walls a shell, draws the layout named by the
 * room's feature string, and spawns mobs in the first four rooms. A themed boss goes into the
 * fifth. Rules are matched by their action string through hasRule, which switches on floor holes,
 * doubled spawns, mob effects and boss scaling.
 */
package dev.milavia.pocketdungeons.dungeon;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.data.RoomDefinition;
import dev.milavia.pocketdungeons.data.RoomDefinitionManager;
import dev.milavia.pocketdungeons.data.RuleDefinition;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public final class DungeonBuilder {
    /**
     * Distance between room centers along Z. A shell spans -7..7, which is 15 blocks, so room 0
     * ends at z+7 and room 1 starts at z+8. Neighbouring rooms therefore sit wall to wall, and
     * their doorways line up.
     */
    public static final int ROOM_SPACING = 15;

    public static void build(
            ServerLevel level, BlockPos origin, DungeonTheme theme, DungeonDifficulty difficulty, List<RuleDefinition> rules
    ) {
        // Copied into a new ArrayList so the in-place shuffle below leaves the list returned by
        // forTheme untouched.
        List<RoomDefinition> rooms = new ArrayList<>(RoomDefinitionManager.forTheme(theme));
        // Fisher-Yates shuffle of the theme's rooms
        for (int i = rooms.size() - 1; i > 0; i--) {
            // nextInt(i + 1) picks from 0..i inclusive, so an element may stay where it is; that
            // is what makes every ordering equally likely.
            int swap = level.getRandom().nextInt(i + 1);
            RoomDefinition value = rooms.get(i);
            rooms.set(i, rooms.get(swap));
            rooms.set(swap, value);
        }
        // Removes the mobs and any boss that an earlier run left in this cell's five rooms, so the
        // rebuilt rooms hold only this run's.
        level.getEntitiesOfClass(Mob.class, new AABB(origin.getX() - 7, origin.getY(), origin.getZ() - 7,
                origin.getX() + 8, origin.getY() + 9, origin.getZ() + ROOM_SPACING * 4 + 8)).forEach(Entity::discard);
        // Room centers fall at origin z + 0, 15, 30, 45 and 60. The last room's far wall is at
        // z+67, which the clearing box above reaches with its +8 bound.
        for (int roomIndex = 0; roomIndex < 5; roomIndex++) {
            BlockPos center = origin.offset(0, 0, roomIndex * ROOM_SPACING);
            // Definitions wrap by modulo. With three shuffled rooms, rooms 3 and 4 reuse entries 0
            // and 1. An empty list leaves definition null, which gives the pillar layout and no
            // mobs.
            RoomDefinition definition = rooms.isEmpty() ? null : rooms.get(roomIndex % rooms.size());
            shell(level, center, theme, rules);
            // "pillars" matches no named case in feature, so it lands in the default layout.
            feature(level, center, theme, definition == null ? "pillars" : definition.feature());
            // The last room is the boss room and gets no regular mobs
            if (roomIndex < 4 && definition != null) {
                spawnRoomMobs(level, center, definition, difficulty, rules);
            }
        }
        // Places the boss three blocks east of the accent strip in the fifth room (center z+60),
        // one block above the floor.
        BlockPos bossPos = origin.offset(3, 1, ROOM_SPACING * 4);
        PocketBossEntity boss = ModEntities.BOSSES.get(theme).get().create(level, EntitySpawnReason.TRIGGERED);
        if (boss != null) {
            // A yaw of 180 faces the boss toward -Z, back toward the earlier rooms.
            boss.snapTo(bossPos.getX() + 0.5, bossPos.getY(), bossPos.getZ() + 0.5, 180, 0);
            boss.setDifficulty(difficulty);
            if (hasRule(rules, "elite_boss")) {
                // Scales health by the current maximum. For example, a 200 max becomes 270, and
                // attack damage grows by 25%.
                boss.getAttribute(Attributes.MAX_HEALTH).setBaseValue(boss.getMaxHealth() * 1.35);
                boss.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(boss.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.25);
                // Without this the boss would keep its old health value, which sits below the
                // raised maximum.
                boss.setHealth(boss.getMaxHealth());
            }
            level.addFreshEntity(boss);
        }
    }

    /**
     * Every column is cleared from y0 to y8 first, so blocks from an earlier build in this cell
     * are wiped. After that comes the floor at y0, a wall-block ceiling at y8, and solid walls at
     * y1..7 on the |x| = 7 or |z| = 7 perimeter.
     */
    private static void shell(ServerLevel level, BlockPos center, DungeonTheme theme, List<RuleDefinition> rules) {
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                for (int y = 0; y <= 8; y++) {
                    level.setBlock(center.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                // Holes only appear outside the central 5x5. Example: x=4, z=-5 gives 124 - 85 =
                // 39, and 39 mod 13 = 0, so that column has no floor. floorMod keeps negative sums
                // in 0..12.
                boolean fragileHole = hasRule(rules, "fragile_floor") && Math.abs(x) > 2 && Math.abs(z) > 2 && Math.floorMod(x * 31 + z * 17, 13) == 0;
                if (!fragileHole) {
                    level.setBlock(center.offset(x, 0, z), theme.floor().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                level.setBlock(center.offset(x, 8, z), theme.wall().defaultBlockState(), Block.UPDATE_CLIENTS);
                if (Math.abs(x) == 7 || Math.abs(z) == 7) {
                    for (int y = 1; y < 8; y++) {
                        level.setBlock(center.offset(x, y, z), theme.wall().defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        // Cuts a 3-wide, 3-high doorway through both end walls. With the 15-block spacing, the
        // doorways of neighbouring rooms meet.
        for (int doorZ : new int[] {-7, 7}) {
            for (int x = -1; x <= 1; x++) {
                for (int y = 1; y <= 3; y++) {
                    level.setBlock(center.offset(x, y, doorZ), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // Accent strip along x=0 from z-6 to z6. It replaces the floor but stops short of the end
        // walls.
        for (int z = -6; z <= 6; z++) {
            level.setBlock(center.offset(0, 0, z), theme.accent().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Each case line maps four feature names to one layout. Every layout is drawn in the theme's
     * accent or floor block.
     */
    private static void feature(ServerLevel level, BlockPos center, DungeonTheme theme, String feature) {
        switch (feature) {
            case "cages", "coral_garden", "overgrowth", "end_rods" -> {
                for (int x : new int[] {-4, -2, 2, 4}) {
                    for (int z : new int[] {-4, 4}) {
                        for (int y = 1; y <= 3; y++) {
                            level.setBlock(center.offset(x, y, z), theme.accent().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
            // A four-high accent column with a floor-block bar across x -2..2 at y1. The bar
            // overwrites the column's bottom block at (0,1,0).
            case "forge", "fountain", "shrine", "obelisk" -> {
                for (int y = 1; y <= 4; y++) {
                    level.setBlock(center.offset(0, y, 0), theme.accent().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                for (int x = -2; x <= 2; x++) {
                    level.setBlock(center.offset(x, 1, 0), theme.floor().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
            // Raised 5x11 walkway one block above the floor, running through the room along Z.
            case "bridge", "shipwreck", "fallen_tree", "floating_path" -> {
                for (int z = -5; z <= 5; z++) {
                    for (int x = -2; x <= 2; x++) {
                        level.setBlock(center.offset(x, 1, z), theme.floor().defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Two accent lines at x = ±4, one block above the floor, running from z-5 to z5.
            case "lava_channels", "water_channels", "root_channels", "void_rift" -> {
                for (int z = -5; z <= 5; z++) {
                    for (int x : new int[] {-4, 4}) {
                        level.setBlock(center.offset(x, 1, z), theme.accent().defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Four accent pillars, four blocks high, at the (±4, ±4) corners; this also serves
            // "pillars" and any unknown name.
            default -> {
                for (int x : new int[] {-4, 4}) {
                    for (int z : new int[] {-4, 4}) {
                        for (int y = 1; y <= 4; y++) {
                            level.setBlock(center.offset(x, y, z), theme.accent().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    /**
     * An unregistered mob id falls back to zombie. The count is base + difficulty level - 1, so
     * base 3 at level 2 gives 4, or 8 with double_spawns. A count of zero or less spawns nothing.
     * Types that don't create a Mob are skipped without a retry, so fewer may appear.
     */
    private static void spawnRoomMobs(
            ServerLevel level, BlockPos center, RoomDefinition room, DungeonDifficulty difficulty, List<RuleDefinition> rules
    ) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(room.mob())
                .orElse(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("zombie")));
        int count = PDConfig.BASE_ROOM_MOBS.get() + difficulty.level() - 1;
        if (hasRule(rules, "double_spawns")) {
            count *= 2;
        }
        for (int i = 0; i < count; i++) {
            Entity entity = type.create(level, EntitySpawnReason.TRIGGERED);
            if (entity instanceof Mob mob) {
                // nextInt(9) - 4 gives offsets from -4 to 4 around the block center, which keeps
                // mobs well inside the walls at ±7. Y is center + 1, standing on the floor.
                double x = center.getX() + 0.5 + level.getRandom().nextInt(9) - 4.0;
                double z = center.getZ() + 0.5 + level.getRandom().nextInt(9) - 4.0;
                mob.snapTo(x, center.getY() + 1.0, z, level.getRandom().nextFloat() * 360.0F, 0.0F);
                // Keeps the mobs from despawning while players are far away in other rooms.
                mob.setPersistenceRequired();
                if (hasRule(rules, "mob_speed")) {
                    // 72000 ticks is 60 minutes at 20 ticks per second. Amplifier 1 is Speed II;
                    // the strength effect's amplifier 0 is Strength I.
                    mob.addEffect(new MobEffectInstance(MobEffects.SPEED, 72000, 1));
                }
                if (hasRule(rules, "mob_strength")) {
                    mob.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 72000, 0));
                }
                level.addFreshEntity(mob);
            }
        }
    }

    /**
     * Exact match on the action string, scanning the whole list on each call.
     */
    private static boolean hasRule(List<RuleDefinition> rules, String action) {
        return rules.stream().anyMatch(rule -> rule.action().equals(action));
    }

    private DungeonBuilder() {
    }
}
