/*
 * A key item that stores its difficulty as an int level in the stack's custom data. A plain use
 * cycles that difficulty and gives chat and sound feedback. A sneaking use asks
 * DungeonRunManager.startRandom to begin a run at the stored tier, consuming the key only on
 * success. Reads go through byLevel, so a fresh key with no data counts as SCOUT.
 */
package dev.milavia.pocketdungeons.item;

import dev.milavia.pocketdungeons.compat.StackData;
import dev.milavia.pocketdungeons.dungeon.DungeonRunManager;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class PocketKeyItem extends Item {
	private static final String DIFFICULTY_KEY = "DungeonDifficulty";

	public PocketKeyItem(Properties properties) {
		super(properties);
	}

	public static DungeonDifficulty difficulty(ItemStack stack) {
		// The default 0 matches no tier, so byLevel returns SCOUT.
		return DungeonDifficulty.byLevel(StackData.root(stack).getIntOr(DIFFICULTY_KEY, 0));
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			DungeonDifficulty difficulty = difficulty(stack);
			if (!player.isShiftKeyDown()) {
				DungeonDifficulty next = difficulty.next();
				CompoundTag root = StackData.root(stack);
				// Saves the level number rather than the name or ordinal, which keeps it
				// compatible with the dev kit's putInt of 3.
				root.putInt(DIFFICULTY_KEY, next.level());
				StackData.setRoot(stack, root);
				player.sendSystemMessage(Component.translatable("message.pocketdungeons.key_attuned",
						Component.translatable("difficulty.pocketdungeons." + next.id())).withStyle(next.color()));
				// Pitch rises with the tier: SCOUT 0.98, DELVE 1.16, ABYSSAL 1.34.
				level.playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS,
						0.45F, 0.8F + next.level() * 0.18F);
				// A 4-tick cooldown limits how quickly repeated uses can cycle the difficulty.
				player.getCooldowns().addCooldown(stack, 4);
				return InteractionResult.CONSUME;
			}
			// If no run starts, the key is kept, a low bass note plays and FAIL is returned.
			if (DungeonRunManager.startRandom(serverPlayer, difficulty)) {
				if (!player.getAbilities().instabuild) stack.shrink(1);
				return InteractionResult.CONSUME;
			}
			level.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS,
					0.55F, 0.7F);
			return InteractionResult.FAIL;
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		// Only ABYSSAL-attuned keys glint unless the base item already would, so the glint changes
		// as the key cycles.
		return difficulty(stack) == DungeonDifficulty.ABYSSAL || super.isFoil(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
			Consumer<Component> tooltip, TooltipFlag flag) {
		DungeonDifficulty difficulty = difficulty(stack);
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.key_difficulty",
				Component.translatable("difficulty.pocketdungeons." + difficulty.id())).withStyle(difficulty.color()));
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.key_cycle").withStyle(ChatFormatting.GRAY));
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.key_enter").withStyle(ChatFormatting.DARK_AQUA));
	}
}
