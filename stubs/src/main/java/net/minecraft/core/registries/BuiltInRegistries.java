// Stand-in for Minecraft's BuiltInRegistries, holding the vanilla entries the mod's data names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Only three registries exist in this stub, whereas Minecraft's BuiltInRegistries holds every
 * vanilla registry.
 */
public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    static {
        EntityType.bootstrap();
        Items.bootstrap();
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(net.minecraft.resources.ResourceKey<? extends Registry<T>> key) {
        if (key.equals(Registries.ENTITY_TYPE)) return (Registry<T>) ENTITY_TYPE;
        if (key.equals(Registries.ITEM)) return (Registry<T>) ITEM;
        if (key.equals(Registries.CREATIVE_MODE_TAB)) return (Registry<T>) CREATIVE_MODE_TAB;
        throw new IllegalArgumentException("No built-in registry " + key);
    }

    private BuiltInRegistries() {}
}
