/*
 * Wraps the item and block registers so that each entry's factory runs while that entry's key is
 * bound in IdAwareProperties. Registration still goes through the normal DeferredRegister flow.
 * Only the supplier is wrapped, so IdAwareProperties.item() or block(), called inside a factory,
 * returns properties already carrying the entry's key.
 */
package dev.milavia.pocketdungeons.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Factories run while the ID of the entry they construct is bound for {@link IdAwareProperties}. */
public final class IdAwareDeferredRegister {
  private IdAwareDeferredRegister() {
  }

  public static DeferredRegister<Item> items(String namespace) {
    return new Items(namespace);
  }

  public static DeferredRegister<Block> blocks(String namespace) {
    return new Blocks(namespace);
  }

  private static final class Items extends DeferredRegister<Item> {
    private Items(String namespace) {
      super(Registries.ITEM, namespace);
    }

    @Override
    public <I extends Item> DeferredHolder<Item, I> register(
        String name, Supplier<? extends I> factory) {
      // The function overload hands over the entry's identifier, which withItem turns into an item
      // key around the factory call; a factory built this way may call IdAwareProperties.item().
      return super.register(name, id -> IdAwareProperties.withItem(id, factory));
    }
  }

  private static final class Blocks extends DeferredRegister<Block> {
    private Blocks(String namespace) {
      super(Registries.BLOCK, namespace);
    }

    @Override
    public <B extends Block> DeferredHolder<Block, B> register(
        String name, Supplier<? extends B> factory) {
      // Same wrapping for blocks: the key is bound for the factory run only, so block() works
      // inside it.
      return super.register(name, id -> IdAwareProperties.withBlock(id, factory));
    }
  }
}
