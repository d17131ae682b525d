// Stand-in for Minecraft's SpawnEggItem: an item that spawns an entity (not used here).
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }
}
