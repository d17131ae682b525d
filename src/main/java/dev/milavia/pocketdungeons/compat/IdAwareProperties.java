/*
 * Holds the key of the entry being built in per-thread slots, one for items and one for blocks.
 * withItem and withBlock set a slot, run the factory and clear the slot. item() and block() read
 * their slot and stamp the key onto fresh properties. The getters work only while a factory is
 * running on the same thread.
 */
package dev.milavia.pocketdungeons.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Hands out properties pre-bound to the key of the entry being registered on this thread. */
public final class IdAwareProperties {
  /**
   * The two kinds are kept apart, so a block key never satisfies item(), and the reverse.
   */
  private static final ThreadLocal<ResourceKey<Item>> ITEM_KEY = new ThreadLocal<>();
  private static final ThreadLocal<ResourceKey<Block>> BLOCK_KEY = new ThreadLocal<>();

  private IdAwareProperties() {}

  public static Item.Properties item() {
    ResourceKey<Item> key = ITEM_KEY.get();
    // An empty slot means no factory is running on this thread, so no key can be stamped.
    if (key == null) {
      throw new IllegalStateException("Item properties requested outside registration");
    }
    return new Item.Properties().setId(key);
  }

  public static BlockBehaviour.Properties block() {
    ResourceKey<Block> key = BLOCK_KEY.get();
    if (key == null) {
      throw new IllegalStateException("Block properties requested outside registration");
    }
    return BlockBehaviour.Properties.of().setId(key);
  }

  static <T> T withItem(
      net.minecraft.resources.Identifier id, Supplier<? extends T> factory) {
    // Example: identifier pocketdungeons:pocket_key becomes the key for that entry in the item
    // registry.
    ITEM_KEY.set(ResourceKey.create(Registries.ITEM, id));
    try {
      return factory.get();
    } finally {
      ITEM_KEY.remove();
    }
  }

  static <T> T withBlock(
      net.minecraft.resources.Identifier id, Supplier<? extends T> factory) {
    BLOCK_KEY.set(ResourceKey.create(Registries.BLOCK, id));
    try {
      return factory.get();
    } finally {
      BLOCK_KEY.remove();
    }
  }
}
