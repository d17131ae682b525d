/*
 * Static helpers that build item and block property objects already tagged with a registry key
 * made from a namespace and path. This lets the id be set on the properties before the item or
 * block itself is constructed.
 */
package dev.milavia.pocketdungeons.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class RegistryCompat {
    public static Item.Properties itemProperties(String namespace, String path) {
        return new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, path)));
    }

    public static Item.Properties blockItemProperties(String namespace, String path) {
        // Block items also take their display name from the block's translation key instead of an
        // item key.
        return itemProperties(namespace, path).useBlockDescriptionPrefix();
    }

    public static BlockBehaviour.Properties blockProperties(String namespace, String path) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(
                Registries.BLOCK, Identifier.fromNamespaceAndPath(namespace, path)));
    }

    private RegistryCompat() {}
}
