/*
 * Tracks a player's dungeon run in their persistent NBT and moves players in and out of the pocket
 * dimension. start derives a cell from the owner's UUID, draws rules, has DungeonBuilder build
 * there, then writes the run keys onto each nearby eligible player, gives them an exit rune and
 * teleports them in. tickPlayer enforces the time limit and reapplies rule effects from the stored
 * comma-joined rule string; its 40- and 200-tick checks rely on it running each tick. returnPlayer
 * restores the saved position and clears the keys. copyRunData carries the same key set to another
 * player object, so the key lists in it and clear must match.
 */
package dev.milavia.pocketdungeons.dungeon;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.data.RuleDefinition;
import dev.milavia.pocketdungeons.data.RuleDefinitionManager;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModItems;
import dev.milavia.pocketdungeons.util.ItemDelivery;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class DungeonRunManager {
    public static final ResourceKey<Level> POCKET_DEPTHS =
            ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("pocketdungeons", "pocket_depths"));

    /**
     * Every key shares this prefix so run data stays apart from other entries in the shared
     * persistent tag.
     */
    private static final String PREFIX = "PocketDungeons";
    private static final String ACTIVE = PREFIX + "Active";
    private static final String RETURN_DIM = PREFIX + "ReturnDimension";
    private static final String RETURN_X = PREFIX + "ReturnX";
    private static final String RETURN_Y = PREFIX + "ReturnY";
    private static final String RETURN_Z = PREFIX + "ReturnZ";
    private static final String START = PREFIX + "Start";
    private static final String LIMIT = PREFIX + "Limit";
    private static final String RULES = PREFIX + "Rules";
    private static final String THEME = PREFIX + "Theme";
    private static final String DIFFICULTY = PREFIX + "Difficulty";

    /**
     * Picks one of the four themes uniformly.
     */
    public static boolean startRandom(ServerPlayer owner, DungeonDifficulty difficulty) {
        DungeonTheme theme = DungeonTheme.values()[owner.getRandom().nextInt(DungeonTheme.values().length)];
        return start(owner, theme, difficulty);
    }

    public static boolean start(ServerPlayer owner, DungeonTheme theme, DungeonDifficulty difficulty) {
        // Also refuses a player standing in the pocket dimension without the active flag, so no
        // run can start from inside one.
        if (isActive(owner) || owner.level().dimension().equals(POCKET_DEPTHS)) {
            owner.sendSystemMessage(Component.translatable("message.pocketdungeons.already_inside").withStyle(ChatFormatting.RED));
            return false;
        }
        ServerLevel dungeon = owner.level().getServer().getLevel(POCKET_DEPTHS);
        if (dungeon == null) {
            owner.sendSystemMessage(Component.translatable("message.pocketdungeons.dimension_missing").withStyle(ChatFormatting.RED));
            return false;
        }

        // Each owner gets a fixed cell in the dungeon dimension derived from their UUID
        int hash = owner.getUUID().hashCode();
        // floorMod keeps both cell indices in 0..119 even for negative hashes. For a hash of 1000,
        // cellX = 40 and cellZ = 8, giving an origin of (6400, 64, 1280). The same owner always
        // gets the same cell, which is why build clears old mobs first.
        int cellX = Math.floorMod(hash, 120);
        int cellZ = Math.floorMod(hash / 120, 120);
        BlockPos origin = new BlockPos(cellX * 160, 64, cellZ * 160);
        List<RuleDefinition> rules = RuleDefinitionManager.choose(owner.getRandom(), difficulty.level(), 3);
        DungeonBuilder.build(dungeon, origin, theme, difficulty, rules);

        // The party is the players in the owner's level who are not spectators, not already in a
        // run, and within the radius. The distance is compared squared, so no square root is
        // needed.
        double radius = PDConfig.PARTY_RADIUS.get();
        List<ServerPlayer> party = owner.level().players().stream()
                .filter(player -> !player.isSpectator() && !isActive(player) && player.distanceToSqr(owner) <= radius * radius)
                .toList();
        // The owner passes the filter at distance 0, so the list is empty only when the owner is a
        // spectator.
        if (party.isEmpty()) {
            party = List.of(owner);
        }

        // Start time comes from the dungeon level. tickPlayer reads it back only while the player
        // is inside that dimension.
        long start = dungeon.getGameTime();
        // The limit is in ticks: for example, 15 minutes gives 15 * 60 * 20 = 18000.
        int limit = minutesFor(difficulty) * 60 * 20;
        // ruleActions splits on commas, so an action containing a comma would come back as two.
        String serializedRules = String.join(",", rules.stream().map(RuleDefinition::action).toList());
        for (ServerPlayer member : party) {
            CompoundTag tag = member.getPersistentData();
            tag.putBoolean(ACTIVE, true);
            // Each member's own position and dimension are saved before the teleport below
            // overwrites them.
            tag.putString(RETURN_DIM, member.level().dimension().identifier().toString());
            tag.putDouble(RETURN_X, member.getX());
            tag.putDouble(RETURN_Y, member.getY());
            tag.putDouble(RETURN_Z, member.getZ());
            tag.putLong(START, start);
            tag.putInt(LIMIT, limit);
            tag.putString(RULES, serializedRules);
            tag.putString(THEME, theme.id());
            tag.putInt(DIFFICULTY, difficulty.level());
            ItemDelivery.giveOrDrop(member, new ItemStack(ModItems.EXIT_RUNE.get()));
            // Lands members one block above the accent strip, just inside the first room's -Z
            // doorway.
            member.teleportTo(dungeon, origin.getX() + 0.5, origin.getY() + 1.0, origin.getZ() - 5.5, Set.of(), 0.0F, 0.0F, false);
            member.sendSystemMessage(Component.translatable("message.pocketdungeons.entered",
                    Component.translatable("theme.pocketdungeons." + theme.id()),
                    Component.translatable("difficulty.pocketdungeons." + difficulty.id()),
                    rules.size()).withStyle(theme.color()));
        }
        return true;
    }

    public static void tickPlayer(ServerPlayer player) {
        // A flagged player outside the dimension is left alone; their keys stay until returnPlayer
        // clears them.
        if (!isActive(player) || !player.level().dimension().equals(POCKET_DEPTHS)) {
            return;
        }
        CompoundTag tag = player.getPersistentData();
        // A missing START gives an elapsed time of 0. A missing LIMIT reads as 0, so the check
        // below fails the run at once and sends the player back.
        long elapsed = player.level().getGameTime() - tag.getLongOr(START, player.level().getGameTime());
        int limit = tag.getIntOr(LIMIT, 0);
        if (elapsed >= limit) {
            player.sendSystemMessage(Component.translatable("message.pocketdungeons.time_failed").withStyle(ChatFormatting.RED));
            returnPlayer(player);
            return;
        }
        // Reapplied every 40 ticks while most effects last 100 ticks, so they never lapse. Because
        // applyRules runs only on these ticks, its 120- and 200-tick checks fire every 120 and 200
        // ticks.
        if (player.tickCount % 40 == 0) {
            applyRules(player, ruleActions(tag));
        }
        if (player.tickCount % 200 == 0) {
            // Remaining whole seconds. For a limit of 18000 and 5000 ticks elapsed, that is 650
            // seconds, shown as 10:50.
            int remaining = Math.max(0, (int) ((limit - elapsed) / 20L));
            player.sendSystemMessage(Component.translatable("message.pocketdungeons.timer",
                    remaining / 60, String.format(Locale.ROOT, "%02d", remaining % 60)).withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Actions handled elsewhere, such as the mob and boss rules used by DungeonBuilder, fall
     * through to the empty default. The ambient flag true and the visible flag false keep the
     * effects from showing particles.
     */
    private static void applyRules(ServerPlayer player, List<String> rules) {
        for (String rule : rules) {
            switch (rule) {
                case "darkness" -> player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0, true, false));
                case "hunger" -> player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100, 0, true, false));
                case "weakness" -> player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0, true, false));
                case "poison_mist" -> player.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0, true, false));
                case "burning_air" -> {
                    if (player.tickCount % 120 == 0) {
                        player.igniteForSeconds(2.0F);
                    }
                }
                case "gravity_flux" -> {
                    if (player.tickCount % 200 == 0) {
                        player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 25, 0));
                    }
                }
                case "marked" -> player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0, true, false));
                default -> {
                }
            }
        }
    }

    /**
     * Falls back to the overworld when the saved dimension id won't parse or names no loaded
     * level. Coordinates default to (0.5, 80, 0.5). The keys are cleared before the teleport, so
     * the player is no longer active on arrival.
     */
    public static boolean returnPlayer(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        if (!tag.getBooleanOr(ACTIVE, false)) {
            return false;
        }
        Identifier dimensionId = Identifier.tryParse(tag.getStringOr(RETURN_DIM, ""));
        ServerLevel target = dimensionId == null
                ? player.level().getServer().overworld()
                : player.level().getServer().getLevel(ResourceKey.create(Registries.DIMENSION, dimensionId));
        if (target == null) {
            target = player.level().getServer().overworld();
        }
        double x = tag.getDoubleOr(RETURN_X, 0.5D);
        double y = tag.getDoubleOr(RETURN_Y, 80.0D);
        double z = tag.getDoubleOr(RETURN_Z, 0.5D);
        clear(tag);
        player.teleportTo(target, x, y, z, Set.of(), player.getYRot(), player.getXRot(), false);
        player.sendSystemMessage(Component.translatable("message.pocketdungeons.returned").withStyle(ChatFormatting.AQUA));
        return true;
    }

    public static boolean isActive(ServerPlayer player) {
        return player.getPersistentData().getBooleanOr(ACTIVE, false);
    }

    /**
     * Only a player with the active flag has data copied. Each present key's tag is copied, so the
     * two players never share tag objects.
     */
    public static void copyRunData(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        CompoundTag oldTag = oldPlayer.getPersistentData();
        if (!oldTag.getBooleanOr(ACTIVE, false)) {
            return;
        }
        CompoundTag newTag = newPlayer.getPersistentData();
        for (String key : List.of(ACTIVE, RETURN_DIM, RETURN_X, RETURN_Y, RETURN_Z, START, LIMIT, RULES, THEME, DIFFICULTY)) {
            if (oldTag.contains(key)) {
                newTag.put(key, oldTag.get(key).copy());
            }
        }
    }

    /**
     * A blank string gives an empty list, so tickPlayer applies nothing.
     */
    private static List<String> ruleActions(CompoundTag tag) {
        String raw = tag.getStringOr(RULES, "");
        return raw.isBlank() ? List.of() : Arrays.asList(raw.split(","));
    }

    /**
     * The switch expression names every difficulty, so adding one without a case here fails to
     * compile.
     */
    private static int minutesFor(DungeonDifficulty difficulty) {
        return switch (difficulty) {
            case SCOUT -> PDConfig.EASY_MINUTES.get();
            case DELVE -> PDConfig.STANDARD_MINUTES.get();
            case ABYSSAL -> PDConfig.NIGHTMARE_MINUTES.get();
        };
    }

    /**
     * Removes the same key set that copyRunData copies.
     */
    private static void clear(CompoundTag tag) {
        for (String key : List.of(ACTIVE, RETURN_DIM, RETURN_X, RETURN_Y, RETURN_Z, START, LIMIT, RULES, THEME, DIFFICULTY)) {
            tag.remove(key);
        }
    }

    private DungeonRunManager() {
    }
}
