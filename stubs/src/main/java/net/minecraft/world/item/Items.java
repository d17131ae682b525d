// Stand-in for Minecraft's Items: the vanilla items the mod's loot tables name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    /**
     * Only these eleven items exist, and only once bootstrap has run; Minecraft's Items declares
     * every vanilla item.
     */
    private static final String[] VANILLA = {"iron_ingot", "gold_ingot", "diamond",
            "blaze_powder", "magma_cream", "prismarine_shard", "nautilus_shell", "glow_berries",
            "golden_apple", "ender_pearl", "chorus_fruit"};

    public static void bootstrap() {
        for (String name : VANILLA) {
            Identifier id = Identifier.withDefaultNamespace(name);
            BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        }
    }

    private Items() {}
}
