/*
 * Registers one boss entity type for each DungeonTheme. Each type's factory builds a
 * PocketBossEntity bound to its theme. The static block fills BOSSES with the deferred handles
 * when the class loads, and ModItems reads that map to build spawn eggs. Nothing is created until
 * register passes ENTITIES to the bus.
 */
package dev.milavia.pocketdungeons.registry;

import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "pocketdungeons");
    /**
     * Holds deferred handles, so calling get() on an entry only works after registration has run.
     * EnumMap iteration follows the enum's declaration order.
     */
    public static final Map<DungeonTheme, RegistryObject<EntityType<PocketBossEntity>>> BOSSES =
            new EnumMap<>(DungeonTheme.class);

    static {
        for (DungeonTheme theme : DungeonTheme.values()) {
            // The registry name and the ResourceKey path both use "boss_" + theme.id(), so
            // renaming one means renaming the other. The lambda captures the loop's theme, so
            // every entity spawned from a given type carries that type's theme.
            BOSSES.put(theme, ENTITIES.register("boss_" + theme.id(), () -> EntityType.Builder
                    .<PocketBossEntity>of((type, level) -> new PocketBossEntity(type, level, theme),
                            MobCategory.MONSTER)
                    .sized(0.9f, 2.8f)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE,
                            Identifier.fromNamespaceAndPath("pocketdungeons", "boss_" + theme.id())))));
        }
    }

    public static void register(BusGroup bus) {
        ENTITIES.register(bus);
    }

    private ModEntities() {}
}
