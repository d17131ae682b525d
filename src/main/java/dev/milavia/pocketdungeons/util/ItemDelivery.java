package dev.milavia.pocketdungeons.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ItemDelivery {
	/**
	 * Puts the stack into the player's inventory. Whatever does not fit is dropped at the player's
	 * feet.
	 */
	public static void giveOrDrop(ServerPlayer player, ItemStack stack) {
		if (!player.getInventory().add(stack)) {
			player.drop(stack, false);
		}
	}

	private ItemDelivery() {
	}
}
