/*
 * Drives pocket-dungeon runs through the server console as the player Dev and checks the results
 * in the world, the inventory and the console output. The covered steps are starting a run,
 * refusing bad starts, exiting by command or rune, the dev kit, using a key, the run clock with
 * its rules, and surviving a respawn. Each test gets a fresh server, and the shared config value
 * is reset after each test.
 */
package dev.milavia.pocketdungeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.dungeon.DungeonRunManager;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonCacheItem;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.item.PocketKeyItem;
import dev.milavia.pocketdungeons.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 3-6, 9 and 10, typed into the server console as Dev. */
class DungeonRunTest {
    /**
     * JUnit builds a new instance per test, so every test gets its own server and an empty output
     * list.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final List<String> out = new ArrayList<>();
    /**
     * Every console message is appended to out, and tests compare against it in order.
     */
    private final Main console = new Main(server, out::add);

    /**
     * Covers the 36 main inventory slots and keeps only the stacks of the given item.
     */
    static List<ItemStack> stacks(ServerPlayer player, Item item) {
        return IntStream.range(0, 36).mapToObj(player.getInventory()::getItem).filter(stack -> stack.getItem() == item).toList();
    }

    private ServerPlayer dev() {
        return console.dev();
    }

    /**
     * Compares exact doubles, so the return must restore the saved position precisely.
     */
    private void assertAt(double x, double y, double z) {
        assertEquals(List.of(x, y, z), List.of(dev().getX(), dev().getY(), dev().getZ()));
    }

    @AfterEach
    void resetConfig() {
        // STANDARD_MINUTES is static config, so a test that changes it would otherwise leak its
        // value into later tests.
        PDConfig.STANDARD_MINUTES.set(10);
    }

    @Test
    void startBuildsFiveRoomsWithMobsAndBossAndMovesTheParty() {
        ServerPlayer alex = server.getPlayerList().join("Alex", 0);
        console.run("/pocketdungeons start tide 2");
        ServerLevel depths = server.getLevel(DungeonRunManager.POCKET_DEPTHS);
        assertSame(depths, dev().level());
        assertSame(depths, alex.level());
        // Takes the block under the player, 5.5 blocks ahead in z, as the first room's centre.
        BlockPos origin = BlockPos.containing(dev().getX(), dev().getY() - 1, dev().getZ() + 5.5);
        for (int room = 0; room < 5; room++) {
            // Rooms are 15 blocks apart in z, so the five centres lie at offsets 0, 15, 30, 45 and
            // 60.
            BlockPos center = origin.offset(0, 0, room * 15);
            assertEquals(Blocks.SEA_LANTERN, depths.getBlockState(center).block());
            assertEquals(Blocks.PRISMARINE_BRICKS, depths.getBlockState(center.offset(1, 0, 1)).block());
            assertEquals(Blocks.DARK_PRISMARINE, depths.getBlockState(center.offset(7, 4, 0)).block());
        }
        List<PocketBossEntity> bosses = depths.getEntitiesOfClass(PocketBossEntity.class, new net.minecraft.world.phys.AABB(origin).inflate(100));
        assertEquals(1, bosses.size());
        // Difficulty 2 is Delve, and the boss stands at the last room's centre: 4 × 15 = 60, plus
        // 0.5 for the middle of the block.
        assertEquals(List.of(DungeonTheme.TIDE, DungeonDifficulty.DELVE, origin.getZ() + 60.5),
                List.of(bosses.get(0).theme(), bosses.get(0).difficulty(), bosses.get(0).getZ()));
        // Thirteen monsters in the pocket dimension, with the boss included in the count.
        assertEquals(13, depths.getAllEntities().stream().filter(Monster.class::isInstance).count());
        // Alex also receives an exit rune, so every party member can leave.
        assertEquals(1, stacks(alex, ModItems.EXIT_RUNE.get()).size());
        assertTrue(out.contains("[Dev] You enter a Tide pocket dungeon (Delve) with 3 rules."));
    }

    @Test
    void startIsRefusedForUnknownThemeBadDifficultyAndWhileInside() {
        // An unknown theme is refused.
        console.run("/pocketdungeons start lava 2");
        // The level argument is capped at 3, so 4 fails before any run starts.
        console.run("/pocketdungeons start tide 4");
        assertEquals(Level.OVERWORLD, dev().level().dimension());
        console.run("/pocketdungeons start ash 1");
        // The second start is refused because Dev is already inside.
        console.run("/pocketdungeons start ash 1");
        assertEquals(List.of("[Dev] Unknown theme: lava", "[Dev] Integer must not be more than 3, found 4",
                "[Dev] You enter a Ash pocket dungeon (Scout) with 3 rules.", "[Dev] You are already in a pocket dungeon."), out);
        console.run("suggest /pocketdungeons start v");
        console.run("suggest /pocketdungeons ");
        // Suggestions are checked for the "v" prefix and then for the empty subcommand.
        assertEquals(List.of("verdant void", "exit dev start"), out.subList(4, 6));
    }

    @Test
    void exitCommandAndExitRuneReturnToWhereTheRunBegan() {
        dev().teleportTo(5.5, 70.0, -3.5);
        console.run("/pocketdungeons start void 1");
        // Exiting returns Dev to the exact position recorded when the run began.
        console.run("/pocketdungeons exit");
        assertEquals(Level.OVERWORLD, dev().level().dimension());
        assertAt(5.5, 70.0, -3.5);
        assertFalse(DungeonRunManager.isActive(dev()));
        console.run("/pocketdungeons start void 1");
        // The second run in the same cell holds one boss, not the first run's as well.
        assertEquals(1, server.getLevel(DungeonRunManager.POCKET_DEPTHS).getAllEntities().stream().filter(PocketBossEntity.class::isInstance).count());
        // Using the rune inside the second run returns Dev to the same starting point.
        console.run("use");
        assertAt(5.5, 70.0, -3.5);
        // One rune is spent, and exactly one non-empty rune stack remains.
        assertEquals(1, stacks(dev(), ModItems.EXIT_RUNE.get()).stream().filter(stack -> !stack.isEmpty()).count());
        console.run("swap 1");
        // Outside a run the rune is refused and its count stays at 1.
        console.run("use");
        assertEquals("use: FAIL", out.get(out.size() - 1));
        assertEquals(1, dev().getInventory().getSelectedItem().getCount());
        // The exit command returns 0 when there is no run to leave.
        assertEquals(0, server.getCommands().performPrefixedCommand(new CommandSourceStack(dev()), "/pocketdungeons exit"));
    }

    @Test
    void devKitIsForGamemastersAndGivesTheFullKit() {
        ServerPlayer alex = server.getPlayerList().join("Alex", 0);
        // Alex joined with permission level 0, so the kit command gives nothing.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(alex), "/pocketdungeons dev kit");
        assertTrue(alex.getInventory().getItem(0).isEmpty());
        console.run("/pocketdungeons dev kit");
        // The kit holds 32 fragments and a key attuned to Abyssal.
        assertEquals(32, stacks(dev(), ModItems.KEY_FRAGMENT.get()).get(0).getCount());
        assertEquals(DungeonDifficulty.ABYSSAL, PocketKeyItem.difficulty(stacks(dev(), ModItems.POCKET_KEY.get()).get(0)));
        List<String> caches = new ArrayList<>();
        ModItems.CACHES.values().forEach(cache -> stacks(dev(), cache.get()).forEach(stack ->
                caches.add(((DungeonCacheItem) cache.get()).difficulty() + "/" + DungeonCacheItem.theme(stack))));
        // Twelve distinct difficulty/theme pairs, one cache for each.
        assertEquals(12, caches.stream().distinct().count());
        ModItems.RELICS.values().forEach(relic -> assertEquals(1, stacks(dev(), relic.get()).size()));
    }

    @Test
    void keyCyclesDifficultyAndSneakUseStartsARunSpendingTheKey() {
        ItemStack key = new ItemStack(ModItems.POCKET_KEY.get());
        dev().getInventory().setItem(0, key);
        // A new key starts at Scout, so three uses cycle it through Delve, Abyssal and back to
        // Scout.
        for (int i = 0; i < 3; i++) {
            console.run("use");
            console.run("tick 5");
        }
        assertEquals(List.of("[Dev] Key attuned to Delve.", "use: CONSUME", "[Dev] Key attuned to Abyssal.", "use: CONSUME",
                "[Dev] Key attuned to Scout.", "use: CONSUME"), out);
        console.run("sneak");
        // Using the key while sneaking starts a run at the key's current difficulty and spends the
        // key.
        console.run("use");
        assertTrue(DungeonRunManager.isActive(dev()));
        assertTrue(key.isEmpty());
        assertEquals(DungeonDifficulty.SCOUT, dev().level().getEntitiesOfClass(PocketBossEntity.class,
                new net.minecraft.world.phys.AABB(dev().blockPosition()).inflate(100)).get(0).difficulty());
        ItemStack second = new ItemStack(ModItems.POCKET_KEY.get());
        dev().getInventory().setItem(0, second);
        // Dev is still sneaking and already inside a run, so the second key is refused and keeps
        // its count of 1.
        console.run("use");
        assertEquals("use: FAIL", out.get(out.size() - 1));
        assertEquals(1, second.getCount());
    }

    @Test
    void runClockAppliesRulesShowsTheTimerAndSendsThePlayerHomeAtTheLimit() {
        // One minute is 60 seconds, or 1200 ticks at 20 per second.
        PDConfig.STANDARD_MINUTES.set(1);
        console.run("/pocketdungeons start verdant 2");
        // The active rules are stored in persistent data as a comma-separated list.
        List<String> rules = List.of(dev().getPersistentData().getStringOr("PocketDungeonsRules", "").split(","));
        console.run("tick 40");
        // Each rule's effect must be present exactly when that rule was chosen for the run.
        Map.of("darkness", MobEffects.DARKNESS, "hunger", MobEffects.HUNGER, "weakness", MobEffects.WEAKNESS,
                "poison_mist", MobEffects.POISON, "marked", MobEffects.GLOWING)
                .forEach((rule, effect) -> assertEquals(rules.contains(rule), dev().hasEffect(effect), rule));
        console.run("tick 160");
        // After 40 + 160 = 200 ticks, or 10 seconds, 50 seconds remain.
        assertTrue(out.contains("[Dev] Time left: 0:50"));
        console.run("tick 999");
        // After 1199 ticks Dev is still inside.
        assertSame(server.getLevel(DungeonRunManager.POCKET_DEPTHS), dev().level());
        // Tick 1200 reaches the limit, and the run casts Dev out.
        console.run("tick 1");
        assertTrue(out.contains("[Dev] Time ran out. The dungeon casts you out."));
        assertEquals(Level.OVERWORLD, dev().level().dimension());
    }

    @Test
    void aRunSurvivesRespawn() {
        dev().teleportTo(5.5, 70.0, -3.5);
        console.run("/pocketdungeons start ash 1");
        // Respawning replaces the player object, and the exit still works afterwards, so the run
        // data must have been carried over.
        console.run("respawn");
        console.run("/pocketdungeons exit");
        assertTrue(out.contains("[Dev] You return from the pocket dungeon."));
        assertAt(5.5, 70.0, -3.5);
    }
}
