/*
 * Checks through the console as Dev that caches roll rewards and are spent, that relics act only
 * from the main hand, that tooltips and glint show, that crafting is all or nothing, that spawn
 * eggs place their bosses, and that fragment and relic drops follow the configured chances. Drops
 * are counted as item entities in the overworld, and the two drop chances are reset after each
 * test.
 */
package dev.milavia.pocketdungeons;

import static dev.milavia.pocketdungeons.DungeonRunTest.stacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonCacheItem;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModEntities;
import dev.milavia.pocketdungeons.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 7, 8 and 11, typed into the server console as Dev. */
class ItemsAndDropsTest {
    /**
     * Each test gets a fresh server, and out collects every console line in order.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final List<String> out = new ArrayList<>();
    private final Main console = new Main(server, out::add);

    private static Item vanilla(String name) {
        // Resolves a name in the default minecraft namespace.
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(name));
    }

    /**
     * Every spawned entity is placed at the same fixed spot, (2.5, 64, 0.5), in the overworld.
     */
    private Entity spawn(EntityType<?> type) {
        Entity entity = type.create(server.overworld(), EntitySpawnReason.TRIGGERED);
        entity.setPos(2.5, 64.0, 0.5);
        server.overworld().addFreshEntity(entity);
        return entity;
    }

    /**
     * Counts dropped item entities rather than item counts, so each drop counts once.
     */
    private long dropped(Item item) {
        return server.overworld().getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity drop && drop.getItem().getItem() == item).count();
    }

    @AfterEach
    void resetConfig() {
        // Restores the default chances, since both settings are static.
        PDConfig.FRAGMENT_DROP_CHANCE.set(0.08);
        PDConfig.RELIC_DROP_CHANCE.set(0.25);
    }

    @Test
    void cacheRollsItsThemesTableForItsDifficultyAndIsSpent() {
        ItemStack cache = new ItemStack(ModItems.CACHES.get(DungeonDifficulty.ABYSSAL).get());
        // Makes the cache roll from the Void table.
        DungeonCacheItem.setTheme(cache, DungeonTheme.VOID);
        console.dev().getInventory().setItem(0, cache);
        console.run("use");
        assertTrue(cache.isEmpty());
        // An Abyssal cache yields from 4 to 6 rewards.
        assertTrue(out.get(0).matches("\\[Dev] You found [4-6] rewards in the Void cache\\."), out.get(0));
        List<Item> voidAbyssal = List.of(vanilla("ender_pearl"), vanilla("chorus_fruit"), vanilla("diamond"), ModItems.KEY_FRAGMENT.get());
        List<Item> got = IntStream.range(0, 36).mapToObj(console.dev().getInventory()::getItem)
                .filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).toList();
        assertFalse(got.isEmpty());
        // Every reward received must come from the Void Abyssal table.
        assertTrue(voidAbyssal.containsAll(got), got.toString());
        // This Scout cache has no theme set and is reported as an Ash cache.
        console.dev().getInventory().setItem(0, new ItemStack(ModItems.CACHES.get(DungeonDifficulty.SCOUT).get()));
        console.run("use");
        // Index 2 skips the first open's message and its use result line.
        assertTrue(out.get(2).matches("\\[Dev] You found 2 rewards in the Ash cache\\."), out.get(2));
    }

    @Test
    void relicWorksOnlyInTheMainHandAndTooltipsShow() {
        console.run("/pocketdungeons dev kit");
        // Selects the slot holding the Ash relic so that it is in the main hand.
        console.run("swap " + IntStream.range(0, 36).filter(slot -> console.dev().getInventory().getItem(slot).getItem()
                == ModItems.RELICS.get(DungeonTheme.ASH).get()).findFirst().getAsInt());
        console.run("tick 40");
        assertTrue(console.dev().hasEffect(MobEffects.FIRE_RESISTANCE));
        // Other relics in the inventory grant nothing, so Dolphin's Grace stays off.
        assertFalse(console.dev().hasEffect(MobEffects.DOLPHINS_GRACE));
        console.run("inv");
        assertTrue(out.containsAll(List.of("      Difficulty: Abyssal", "      Use to change difficulty", "      Sneak and use to enter",
                "      Theme: Ash", "      Use to open", "      Grants Fire Resistance while held")), out.toString());
        // The Scout cache in slot 2 shows no glint, while the Delve cache in slot 6 does.
        assertEquals(List.of(false, true), List.of(out.contains(" 2: 1 x Scout Cache (pocketdungeons:scout_cache) [glint]"),
                out.contains(" 6: 1 x Delve Cache (pocketdungeons:delve_cache) [glint]")));
    }

    @Test
    void craftingTakesTheIngredientsOrNothing() {
        console.run("/pocketdungeons dev kit");
        console.run("craft pocketdungeons:pocket_key");
        // The key costs 5 fragments, so 32 becomes 27, and a second key joins the kit's one.
        assertEquals(27, stacks(console.dev(), ModItems.KEY_FRAGMENT.get()).get(0).getCount());
        assertEquals(2, stacks(console.dev(), ModItems.POCKET_KEY.get()).size());
        // Leaves 4 fragments, fewer than the recipe needs.
        stacks(console.dev(), ModItems.KEY_FRAGMENT.get()).get(0).shrink(23);
        console.run("craft pocketdungeons:pocket_key");
        console.run("craft pocketdungeons:nothing");
        // The failed craft takes nothing, so 4 fragments remain.
        assertEquals(4, stacks(console.dev(), ModItems.KEY_FRAGMENT.get()).get(0).getCount());
        assertEquals(List.of("Missing ingredients for pocketdungeons:pocket_key", "No recipe pocketdungeons:nothing"), out.subList(2, 4));
    }

    @Test
    void eachBossSpawnEggFromTheTabSpawnsItsThemesBossOnTheBlock() {
        console.run("tab");
        for (DungeonTheme theme : DungeonTheme.values()) {
            // The boss eggs sit at tab index 11 plus the theme's ordinal.
            console.run("pick " + (11 + theme.ordinal()));
            // The egg is used on the block at z = ordinal, so the boss appears on top of it at y
            // 64.
            console.run("use 0 63 " + theme.ordinal());
            // The egg is spent.
            assertTrue(console.dev().getInventory().getSelectedItem().isEmpty());
            assertTrue(server.overworld().getAllEntities().stream().anyMatch(entity -> entity instanceof PocketBossEntity boss
                    && boss.theme() == theme && boss.getZ() == theme.ordinal() + 0.5 && boss.getY() == 64.0));
        }
        console.run("pick 99");
        assertEquals("No item 99 in the tab", out.get(out.size() - 1));
    }

    @Test
    void hostileMobsKilledByAPlayerDropFragmentsAtTheConfiguredChance() {
        EntityType<?> zombie = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("zombie"));
        PDConfig.FRAGMENT_DROP_CHANCE.set(1.0);
        spawn(zombie);
        console.run("kill minecraft:zombie");
        // With the chance at 1.0, a zombie killed through the console by Dev drops one fragment.
        assertEquals(1, dropped(ModItems.KEY_FRAGMENT.get()));
        spawn(EntityType.PIG);
        // A pig is not an Enemy, so it drops nothing.
        console.run("kill minecraft:pig");
        // Generic damage with no causing entity is not a player kill, so no fragment drops.
        spawn(zombie).hurt(new DamageSource("generic", null), 1000);
        PDConfig.FRAGMENT_DROP_CHANCE.set(0.0);
        spawn(zombie);
        console.run("kill minecraft:zombie");
        // With the chance at 0.0 no fragment drops, and the count stays at 1.
        assertEquals(1, dropped(ModItems.KEY_FRAGMENT.get()));
    }

    @Test
    void bossRelicDropsAlwaysAtAbyssalAndAtTheChanceOtherwise() {
        // With both chances at 0, only the Abyssal rule can produce a relic.
        PDConfig.FRAGMENT_DROP_CHANCE.set(0.0);
        PDConfig.RELIC_DROP_CHANCE.set(0.0);
        for (DungeonDifficulty difficulty : new DungeonDifficulty[] {DungeonDifficulty.ABYSSAL, DungeonDifficulty.SCOUT}) {
            ((PocketBossEntity) spawn(ModEntities.BOSSES.get(DungeonTheme.ASH).get())).setDifficulty(difficulty);
            console.run("kill pocketdungeons:boss_ash");
        }
        // The Abyssal boss drops its relic and the Scout boss does not.
        assertEquals(1, dropped(ModItems.RELICS.get(DungeonTheme.ASH).get()));
        PDConfig.RELIC_DROP_CHANCE.set(1.0);
        // A boss left unset reads as Scout, and at chance 1.0 it drops a relic, bringing the total
        // to 2.
        spawn(ModEntities.BOSSES.get(DungeonTheme.ASH).get());
        console.run("kill pocketdungeons:boss_ash");
        assertEquals(2, dropped(ModItems.RELICS.get(DungeonTheme.ASH).get()));
    }
}
