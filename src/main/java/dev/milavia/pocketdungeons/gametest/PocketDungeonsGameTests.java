/*
 * Runs game tests that check the mod's data and registries after load. One test checks room and
 * rule counts per theme and rule actions. Another builds each theme's boss and checks its theme
 * and health. A third checks that the key recipe exists and that each theme and difficulty pair
 * has a cache loot table. Each test asserts in turn and calls succeed only when all checks pass.
 */
package dev.milavia.pocketdungeons.gametest;

import dev.milavia.pocketdungeons.data.RoomDefinitionManager;
import dev.milavia.pocketdungeons.data.RuleDefinition;
import dev.milavia.pocketdungeons.data.RuleDefinitionManager;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModEntities;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("pocketdungeons")
@PrefixGameTestTemplate(false)
public final class PocketDungeonsGameTests {

    private PocketDungeonsGameTests() {
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void twentyRoomsAndTwelveUniqueRulesLoad(GameTestHelper helper) {
        // The total and the per-theme count of five are checked separately, so extra rooms outside
        // any theme, or an uneven split, still fail.
        helper.assertTrue(RoomDefinitionManager.all().size() == 20,
                "Exactly 20 launch rooms must load");
        for (DungeonTheme theme : DungeonTheme.values()) {
            helper.assertTrue(RoomDefinitionManager.forTheme(theme).size() == 5,
                    "Every theme must own five rooms: " + theme);
        }

        helper.assertTrue(RuleDefinitionManager.all().size() == 12,
                "Exactly 12 launch rules must load");
        // Together with the size check of 12, a distinct count of 12 means no two rules share an
        // action.
        helper.assertTrue(RuleDefinitionManager.all().stream()
                        .map(RuleDefinition::action)
                        .distinct()
                        .count() == 12,
                "Every launch rule must expose a unique action");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void allFourBossTypesCreateWithThemeAndAttributes(GameTestHelper helper) {
        for (DungeonTheme theme : DungeonTheme.values()) {
            // Looks up the registered entity type for the theme and creates an entity without
            // adding it to the world; create can return null, which the next assertion catches.
            PocketBossEntity boss = ModEntities.BOSSES.get(theme).get().create(
                    helper.getLevel(), EntitySpawnReason.TRIGGERED);
            helper.assertTrue(boss != null, "Boss failed to create: " + theme);
            // The boss must report the theme it was registered under, not just any theme.
            helper.assertTrue(boss.theme() == theme, "Boss theme mismatch: " + theme);
            // A maximum health of at least 100 shows the boss's attributes were applied at
            // creation.
            helper.assertTrue(boss.getMaxHealth() >= 100.0F, "Boss attributes missing: " + theme);
        }
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void keyRecipeAndTwelveCacheTablesLoad(GameTestHelper helper) {
        Identifier recipe = Identifier.fromNamespaceAndPath(
                "pocketdungeons", "pocket_key");
        // The recipe must be found by its registry key pocketdungeons:pocket_key.
        helper.assertTrue(helper.getLevel().recipeAccess()
                        .byKey(ResourceKey.create(Registries.RECIPE, recipe)).isPresent(),
                "Missing key recipe");

        for (DungeonTheme theme : DungeonTheme.values()) {
            for (DungeonDifficulty difficulty : DungeonDifficulty.values()) {
                // The path is built from ids, e.g. gameplay/cache/ then the theme id, a slash and
                // the difficulty id, so each theme and difficulty pair needs its own table.
                Identifier id = Identifier.fromNamespaceAndPath(
                        "pocketdungeons",
                        "gameplay/cache/" + theme.id() + "/" + difficulty.id());
                LootTable table = helper.getLevel().getServer().reloadableRegistries()
                        .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
                // The lookup returns the shared LootTable.EMPTY instance for a missing key, so a
                // reference comparison detects a missing table.
                helper.assertTrue(table != LootTable.EMPTY,
                        "Missing cache loot table: " + id);
            }
        }
        helper.succeed();
    }
}
