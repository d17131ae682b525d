/*
 * Builds a server and checks what loading the mod registers: the four boss entity types in order,
 * the mod's item count, the creative tab's order, the common config, each boss's theme and health,
 * and the reply to an unknown subcommand.
 */
package dev.milavia.pocketdungeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.registry.ModCreativeTabs;
import dev.milavia.pocketdungeons.registry.ModEntities;
import dev.milavia.pocketdungeons.registry.ModItems;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void serverStartLoadsBossesItemsTabAndConfig() {
        MinecraftServer server = new MinecraftServer();
        // The entity ids must list the four bosses in exactly this order.
        assertEquals(List.of("boss_ash", "boss_tide", "boss_verdant", "boss_void"), BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(id -> id.getNamespace().equals("pocketdungeons")).map(Identifier::getPath).toList());
        // Every item in the mod namespace is counted, and fourteen are expected.
        assertEquals(14, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("pocketdungeons")).count());
        // The tab must show its items in the same order as CREATIVE_ORDER.
        assertEquals(ModItems.CREATIVE_ORDER.stream().map(RegistryObject::get).toList(),
                ModCreativeTabs.MAIN.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertTrue(ModLoader.configs().contains(new ModConfig(ModConfig.Type.COMMON, PDConfig.SPEC, "pocketdungeons")));
        for (DungeonTheme theme : DungeonTheme.values()) {
            // Each theme's registered type must build a boss that carries that theme and the 200
            // health from createAttributes.
            PocketBossEntity boss = ModEntities.BOSSES.get(theme).get().create(server.overworld(), EntitySpawnReason.TRIGGERED);
            assertEquals(theme, boss.theme());
            assertEquals(200.0F, boss.getMaxHealth());
        }
        Main console = new Main(server, line -> {});
        // An unknown subcommand gets the standard unknown-or-incomplete error.
        console.run("/pocketdungeons nothing");
        assertTrue(console.dev().getMessages().get(0).getString().startsWith("Unknown or incomplete command"));
    }
}
