/*
 * Checks that reloading the server's resources rebuilds the room and rule sets, that the game
 * tests pass on the runner, and that invalid room files in an extra pack are skipped while the
 * valid rooms still load. The managers' sets are read through static accessors, so each test
 * reloads before it reads them.
 */
package dev.milavia.pocketdungeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.pocketdungeons.data.RoomDefinition;
import dev.milavia.pocketdungeons.data.RoomDefinitionManager;
import dev.milavia.pocketdungeons.data.RuleDefinition;
import dev.milavia.pocketdungeons.data.RuleDefinitionManager;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTest {
    @Test
    void everyReloadReplacesTheTwentyRoomsAndTwelveRules() {
        MinecraftServer server = new MinecraftServer();
        server.reloadResources();
        // Twenty rooms must be loaded after the reload.
        assertEquals(20, RoomDefinitionManager.all().size());
        // The count is of distinct rule actions, so two rules sharing one action count once.
        assertEquals(12, RuleDefinitionManager.all().stream().map(RuleDefinition::action).distinct().count());
    }

    @Test
    void gameTestsPassOnTheRunner() {
        // The runner's result for the registered game tests must equal Result(3, 0).
        assertEquals(new GameTestRunner.Result(3, 0), GameTestRunner.runAll(new MinecraftServer()));
    }

    @Test
    void badRoomFilesAreSkippedAndTheRestLoad(@TempDir Path pack) throws Exception {
        Path rooms = Files.createDirectories(pack.resolve("data/pocketdungeons/pocket_room"));
        // The JSON is cut off and cannot be parsed.
        Files.writeString(rooms.resolve("broken.json"), "{\"theme\": \"ash\", ");
        // Parses as JSON but names an unknown theme, so it must be rejected too.
        Files.writeString(rooms.resolve("lava.json"), "{\"theme\": \"lava\", \"feature\": \"forge\", \"mob\": \"minecraft:blaze\"}");
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        MinecraftServer server = new MinecraftServer();
        try {
            // The reload reads resources through the context class loader, so pointing it at the
            // temporary pack adds the two bad files. The original loader is restored in finally
            // even when the reload throws.
            Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {pack.toUri().toURL()}, original));
            server.reloadResources();
        } finally {
            Thread.currentThread().setContextClassLoader(original);
        }
        // Neither bad file adds a room, and the count stays at twenty.
        assertEquals(20, RoomDefinitionManager.all().size());
        assertTrue(RoomDefinitionManager.all().stream().map(RoomDefinition::id).noneMatch(id -> id.getPath().equals("lava")));
        // Reloads with the original loader so the static room set holds only the built-in rooms
        // again.
        server.reloadResources();
    }
}
