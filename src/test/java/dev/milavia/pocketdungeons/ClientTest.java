/*
 * Starts a single-player client in a temporary game directory to check boss rendering and two
 * capture routines. Each capture routine is switched on by a system property and ticked until the
 * client stops itself. The tests then check the exact tick count, the screenshot files written
 * under the game directory, and the blocks and item frames left in the overworld.
 */
package dev.milavia.pocketdungeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.pocketdungeons.client.PocketBossRenderState;
import dev.milavia.pocketdungeons.client.PocketBossRenderer;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModEntities;
import dev.milavia.pocketdungeons.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 13 and 14 on the client stand-in. */
class ClientTest {
    /**
     * JUnit gives each test its own empty directory, so screenshots from one test cannot satisfy
     * another test's checks.
     */
    @TempDir
    Path gameDirectory;

    /**
     * Each test starts its own client and single-player world.
     */
    private Minecraft start() {
        Minecraft minecraft = new Minecraft(gameDirectory.toFile());
        minecraft.startSingleplayer();
        return minecraft;
    }

    /**
     * Sets the given switch, ticks the client while it is running for at most 1000 ticks, and
     * returns the count, so a result of 1000 means the routine never stopped the client. The
     * property is cleared in finally so later tests run without it.
     */
    private static int runUntilStopped(Minecraft minecraft, String qaSwitch) {
        System.setProperty(qaSwitch, "true");
        try {
            int ticks = 0;
            for (; minecraft.isRunning() && ticks < 1000; ticks++) minecraft.tick();
            return ticks;
        } finally {
            System.clearProperty(qaSwitch);
        }
    }

    @Test
    void eachBossTypeRendersWithItsThemeTextureAndDifficultyScale() {
        Minecraft minecraft = start();
        for (DungeonTheme theme : DungeonTheme.values()) {
            // Fetches the renderer registered for each boss type, which confirms that the client
            // registration loop covered every theme.
            PocketBossRenderer renderer = (PocketBossRenderer) minecraft.renderers().get(ModEntities.BOSSES.get(theme).get());
            PocketBossEntity boss = ModEntities.BOSSES.get(theme).get().create(minecraft.getSingleplayerServer().overworld(), EntitySpawnReason.TRIGGERED);
            for (DungeonDifficulty difficulty : new DungeonDifficulty[] {DungeonDifficulty.SCOUT, DungeonDifficulty.ABYSSAL}) {
                boss.setDifficulty(difficulty);
                PocketBossRenderState state = renderer.createRenderState();
                renderer.extractRenderState(boss, state, 1.0F);
                PoseStack pose = new PoseStack();
                // The texture path is built from the theme id, giving boss_<id>.png for each
                // theme.
                assertEquals(Identifier.fromNamespaceAndPath("pocketdungeons", "textures/entity/boss_" + theme.id() + ".png"), renderer.render(state, pose));
                // Scout must scale the pose to 1.33 and Abyssal to 1.49, within a tolerance of
                // 1e-5.
                assertEquals(difficulty == DungeonDifficulty.SCOUT ? 1.33F : 1.49F, pose.scaleX, 1.0E-5F);
            }
        }
    }

    @Test
    void itemWallIsBuiltCapturedAndTheClientStops() {
        Minecraft minecraft = start();
        // The item routine must stop the client after exactly 165 ticks.
        assertEquals(165, runUntilStopped(minecraft, "prirofen.qa.items"));
        assertTrue(Files.exists(gameDirectory.resolve("screenshots/pocket-dungeons-nine-icons-production-f2.png")));
        var level = minecraft.getSingleplayerServer().overworld();
        // The deepslate brick block shows the wall was built near y 150.
        assertEquals(Blocks.DEEPSLATE_BRICKS, level.getBlockState(new BlockPos(1, 151, -2)).block());
        // Collects every framed item within 24 blocks of (0, 150, 0).
        List<Item> framed = level.getEntitiesOfClass(ItemFrame.class, new AABB(new BlockPos(0, 150, 0)).inflate(24)).stream()
                .map(frame -> frame.getItem().getItem()).toList();
        // The expected order is the caches in map order, then the key fragment and the exit rune,
        // then the relics; the frames must appear in exactly this order.
        assertEquals(Stream.concat(Stream.concat(ModItems.CACHES.values().stream(), Stream.of(ModItems.KEY_FRAGMENT, ModItems.EXIT_RUNE)),
                ModItems.RELICS.values().stream()).map(item -> item.get()).toList(), framed);
    }

    @Test
    void bossShotsAreTakenInTurnAndTheClientStops() {
        Minecraft minecraft = start();
        // The capture routine must stop after exactly 380 ticks, leaving one screenshot per boss
        // name below.
        assertEquals(380, runUntilStopped(minecraft, "prirofen.qa.capture"));
        for (String name : new String[] {"cinder-gaoler", "drowned-curator", "rootbound-abbot", "null-astronomer"}) {
            assertTrue(Files.exists(gameDirectory.resolve("screenshots/" + name + "-production-f2.png")), name);
        }
    }
}
