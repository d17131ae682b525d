/*
 * A cache item that, when used on the server, rolls a loot table chosen from the stack's stored
 * theme and the item's fixed difficulty. Every rolled stack goes to the player, and one cache is
 * consumed unless the player is in creative. The theme is kept in the stack's custom data:
 * setTheme writes it, as the dev kit command does, and theme() reads it back with ASH as the
 * fallback. Because the difficulty is a constructor field and not stack data, each difficulty
 * needs its own registered item.
 */
package dev.milavia.pocketdungeons.item;

import dev.milavia.pocketdungeons.compat.StackData;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.util.ItemDelivery;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class DungeonCacheItem extends Item {
	/**
	 * Data key shared by setTheme and theme(). A change here leaves caches that already exist
	 * reading as ASH.
	 */
	private static final String THEME_KEY = "DungeonTheme";
	private final DungeonDifficulty difficulty;

	public DungeonCacheItem(DungeonDifficulty difficulty, Properties properties) {
		super(properties);
		this.difficulty = difficulty;
	}

	public DungeonDifficulty difficulty() {
		return difficulty;
	}

	/**
	 * Stores theme.id(). The read side uppercases this string and matches it against the constant
	 * names, so the round trip depends on the two agreeing.
	 */
	public static void setTheme(ItemStack stack, DungeonTheme theme) {
		CompoundTag root = StackData.root(stack);
		root.putString(THEME_KEY, theme.id());
		StackData.setRoot(stack, root);
	}

	/**
	 * A missing key falls back to the string "ash", and a string that names no constant throws and
	 * is caught, so both cases resolve to ASH.
	 */
	public static DungeonTheme theme(ItemStack stack) {
		try {
			return DungeonTheme.valueOf(StackData.root(stack).getStringOr(THEME_KEY, "ash")
					.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException exception) {
			return DungeonTheme.ASH;
		}
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Loot is only rolled on the server. The client path returns SUCCESS without changing the
		// stack.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			DungeonTheme theme = theme(stack);
			ServerLevel serverLevel = serverPlayer.level();
			// The table path joins theme and difficulty ids. For example, a DELVE cache looks up a
			// table whose path ends in "/delve" under its theme folder.
			Identifier id = Identifier.fromNamespaceAndPath("pocketdungeons",
					"gameplay/cache/" + theme.id() + "/" + difficulty.id());
			// The table is fetched from the server's reloadable registries, so datapack reloads
			// change the drops without a restart.
			LootTable table = serverLevel.getServer().reloadableRegistries()
					.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
			// Uses the chest parameter set, with the player's position as origin, the player as
			// this entity and the player's luck applied to the roll.
			LootParams params = new LootParams.Builder(serverLevel)
					.withParameter(LootContextParams.ORIGIN, player.position())
					.withParameter(LootContextParams.THIS_ENTITY, player)
					.withLuck(player.getLuck()).create(LootContextParamSets.CHEST);
			List<ItemStack> rewards = table.getRandomItems(params);
			rewards.forEach(reward -> ItemDelivery.giveOrDrop(serverPlayer, reward));
			// Creative players (instabuild) keep the cache, so it can be opened again and again.
			if (!player.getAbilities().instabuild) stack.shrink(1);
			// The reported count is the number of rolled stacks, not the total item count.
			player.sendSystemMessage(Component.translatable("message.pocketdungeons.cache_opened", rewards.size(),
					Component.translatable("theme.pocketdungeons." + theme.id())).withStyle(theme.color()));
			return InteractionResult.CONSUME;
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * DELVE and ABYSSAL caches always glint. A SCOUT cache glints only when the base item would,
	 * for example when it is enchanted.
	 */
	@Override
	public boolean isFoil(ItemStack stack) {
		return difficulty != DungeonDifficulty.SCOUT || super.isFoil(stack);
	}

	/**
	 * The theme line is coloured with the theme's colour, followed by a grey usage hint.
	 */
	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
			Consumer<Component> tooltip, TooltipFlag flag) {
		DungeonTheme theme = theme(stack);
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.cache_theme",
				Component.translatable("theme.pocketdungeons." + theme.id())).withStyle(theme.color()));
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.cache_open").withStyle(ChatFormatting.GRAY));
	}
}
