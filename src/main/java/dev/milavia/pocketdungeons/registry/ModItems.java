/*
 * Registers the mod's items: three single items, a cache for each DungeonDifficulty, and a relic
 * and a boss spawn egg for each DungeonTheme. The static block registers each handle and appends
 * it to CREATIVE_ORDER, so the creative tab shows the single items first, then caches, relics and
 * eggs. No item is constructed until register passes ITEMS to the bus.
 */
package dev.milavia.pocketdungeons.registry;

import dev.milavia.pocketdungeons.compat.RegistryCompat;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.item.DungeonCacheItem;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.item.ExitRuneItem;
import dev.milavia.pocketdungeons.item.PocketKeyItem;
import dev.milavia.pocketdungeons.item.RelicItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "pocketdungeons");

    /**
     * Each itemProperties call receives the same namespace and path as its registry name, so the
     * two must stay matched.
     */
    public static final RegistryObject<Item> KEY_FRAGMENT = ITEMS.register("key_fragment",
            () -> new Item(RegistryCompat.itemProperties("pocketdungeons", "key_fragment")
                    .rarity(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> POCKET_KEY = ITEMS.register("pocket_key",
            () -> new PocketKeyItem(RegistryCompat.itemProperties("pocketdungeons", "pocket_key")
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .fireResistant()));
    public static final RegistryObject<Item> EXIT_RUNE = ITEMS.register("exit_rune",
            () -> new ExitRuneItem(RegistryCompat.itemProperties("pocketdungeons", "exit_rune")
                    .stacksTo(1)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * These maps hold one handle per enum constant. They are filled only in the static block
     * below.
     */
    public static final Map<DungeonDifficulty, RegistryObject<Item>> CACHES =
            new EnumMap<>(DungeonDifficulty.class);
    public static final Map<DungeonTheme, RegistryObject<Item>> RELICS =
            new EnumMap<>(DungeonTheme.class);
    public static final Map<DungeonTheme, RegistryObject<Item>> SPAWN_EGGS =
            new EnumMap<>(DungeonTheme.class);
    /**
     * A plain mutable list, appended to only in the static block. ModCreativeTabs reads it in this
     * order.
     */
    public static final List<RegistryObject<Item>> CREATIVE_ORDER = new ArrayList<>();

    static {
        // The single items are added before the loops so they lead the tab.
        CREATIVE_ORDER.add(KEY_FRAGMENT);
        CREATIVE_ORDER.add(POCKET_KEY);
        CREATIVE_ORDER.add(EXIT_RUNE);
        for (DungeonDifficulty difficulty : DungeonDifficulty.values()) {
            // The cache name is the difficulty id plus "_cache". Rarity is picked per difficulty:
            // ABYSSAL gives EPIC, DELVE gives RARE, and every other difficulty gives UNCOMMON.
            CACHES.put(difficulty, ITEMS.register(difficulty.id() + "_cache",
                    () -> new DungeonCacheItem(difficulty,
                            RegistryCompat.itemProperties("pocketdungeons", difficulty.id() + "_cache")
                                    .stacksTo(16)
                                    .rarity(difficulty == DungeonDifficulty.ABYSSAL ? Rarity.EPIC
                                            : difficulty == DungeonDifficulty.DELVE ? Rarity.RARE : Rarity.UNCOMMON))));
            // Reading the map right after put returns the handle just registered, which keeps the
            // list and the map in step.
            CREATIVE_ORDER.add(CACHES.get(difficulty));
        }
        for (DungeonTheme theme : DungeonTheme.values()) {
            // Relics are single-stack, epic and fire resistant. There is one per theme, named by
            // the theme id plus "_relic".
            RELICS.put(theme, ITEMS.register(theme.id() + "_relic",
                    () -> new RelicItem(theme,
                            RegistryCompat.itemProperties("pocketdungeons", theme.id() + "_relic")
                                    .stacksTo(1)
                                    .rarity(Rarity.EPIC)
                                    .fireResistant())));
            CREATIVE_ORDER.add(RELICS.get(theme));
        }
        for (DungeonTheme theme : DungeonTheme.values()) {
            // Per-theme egg colours; not passed to the spawn egg item
            int primary = theme == DungeonTheme.ASH ? 0x5C1B16 : theme == DungeonTheme.TIDE ? 0x176B79
                    : theme == DungeonTheme.VERDANT ? 0x3D6B35 : 0x24163D;
            int secondary = theme == DungeonTheme.ASH ? 0xF05A32 : theme == DungeonTheme.TIDE ? 0x61E4EC
                    : theme == DungeonTheme.VERDANT ? 0x8ED35D : 0xC458EF;
            // The egg factory reads ModEntities.BOSSES, which loads that class and fills the map.
            // It calls get() on the boss type only when the egg item is constructed, so that
            // entity handle has to be resolvable at that point.
            SPAWN_EGGS.put(theme, ITEMS.register(theme.id() + "_boss_spawn_egg",
                    () -> new SpawnEggItem(RegistryCompat.itemProperties("pocketdungeons",
                            theme.id() + "_boss_spawn_egg").spawnEgg(ModEntities.BOSSES.get(theme).get()))));
            CREATIVE_ORDER.add(SPAWN_EGGS.get(theme));
        }
    }

    /**
     * Must be called with the mod bus during setup; otherwise none of the handles above can be
     * resolved.
     */
    public static void register(BusGroup bus) {
        ITEMS.register(bus);
    }

    private ModItems() {}
}
