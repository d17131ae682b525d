/*
 * Defines the exit rune, which returns a player from an active pocket-dungeon run when used and is
 * spent only on success. The server makes the decision through the run manager, and the client
 * side reports success without acting.
 */
package dev.milavia.pocketdungeons.item;

import dev.milavia.pocketdungeons.dungeon.DungeonRunManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ExitRuneItem extends Item {
	public ExitRuneItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// The client returns SUCCESS without checking, leaving the real outcome to the server.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			// The rune is spent only when it sends the player back. Outside a run it is refused with
			// the key's bass note.
			if (DungeonRunManager.returnPlayer(serverPlayer)) {
				// Creative players keep the rune.
				if (!player.getAbilities().instabuild) stack.shrink(1);
				return InteractionResult.CONSUME;
			}
			// A null player makes the sound reach everyone nearby, including the user; FAIL then
			// leaves the stack untouched.
			level.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS,
					0.55F, 0.7F);
			return InteractionResult.FAIL;
		}
		return InteractionResult.SUCCESS;
	}
}
