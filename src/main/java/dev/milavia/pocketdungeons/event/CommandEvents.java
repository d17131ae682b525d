/*
 * Registers the /pocketdungeons command tree and sends each subcommand to a private handler that
 * returns 1 on success and 0 otherwise. "start" and "exit" pass the calling player to
 * DungeonRunManager. "dev kit" is limited to gamemaster permission and hands out a test inventory.
 * Every handler calls getPlayerOrException, so these commands need a player as the source, and a
 * console source raises a command error.
 */
package dev.milavia.pocketdungeons.event;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.milavia.pocketdungeons.compat.StackData;
import dev.milavia.pocketdungeons.dungeon.DungeonRunManager;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.item.DungeonCacheItem;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModItems;
import dev.milavia.pocketdungeons.util.ItemDelivery;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons")
public final class CommandEvents {
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// The difficulty argument is bounded by Brigadier to 1..3, so byLevel in start always
		// finds a matching tier. Theme suggestions come from DungeonTheme ids, but start matches
		// the typed word against constant names after uppercasing it.
		event.getDispatcher().register(Commands.literal("pocketdungeons")
				.then(Commands.literal("exit").executes(context -> exit(context.getSource().getPlayerOrException())))
				.then(Commands.literal("dev").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.literal("kit").executes(context -> kit(context.getSource().getPlayerOrException()))))
				.then(Commands.literal("start")
						.then(Commands.argument("theme", StringArgumentType.word())
								.suggests((context, builder) -> SharedSuggestionProvider.suggest(
										Arrays.stream(DungeonTheme.values()).map(DungeonTheme::id), builder))
								.then(Commands.argument("difficulty", IntegerArgumentType.integer(1, 3))
										.executes(context -> start(context.getSource().getPlayerOrException(),
												StringArgumentType.getString(context, "theme"),
												IntegerArgumentType.getInteger(context, "difficulty")))))));
	}

	/**
	 * Gives 32 key fragments, one pocket key preset to the top tier, one cache for every
	 * difficulty and theme pair, and one of each registered relic.
	 */
	private static int kit(ServerPlayer player) {
		ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.KEY_FRAGMENT.get(), 32));
		ItemStack key = new ItemStack(ModItems.POCKET_KEY.get());
		CompoundTag keyData = StackData.root(key);
		// Writes the raw level under the same key PocketKeyItem reads, so byLevel(3) shows this
		// key as ABYSSAL.
		keyData.putInt("DungeonDifficulty", 3);
		// The edited tag is written back through setRoot, the same read, edit, write pattern the
		// items use for stack data.
		StackData.setRoot(key, keyData);
		ItemDelivery.giveOrDrop(player, key);
		// The nested loops yield one cache per pair, so with 3 difficulties and 4 themes the
		// player receives 12 caches.
		for (DungeonDifficulty difficulty : DungeonDifficulty.values()) {
			for (DungeonTheme theme : DungeonTheme.values()) {
				ItemStack cache = new ItemStack(ModItems.CACHES.get(difficulty).get());
				DungeonCacheItem.setTheme(cache, theme);
				ItemDelivery.giveOrDrop(player, cache);
			}
		}
		ModItems.RELICS.values().forEach(item -> ItemDelivery.giveOrDrop(player, new ItemStack(item.get())));
		player.sendSystemMessage(Component.translatable("command.pocketdungeons.dev_kit"));
		return 1;
	}

	/**
	 * Unknown theme names are reported to the player in red and return 0 without touching any run
	 * state.
	 */
	private static int start(ServerPlayer player, String rawTheme, int difficulty) {
		DungeonTheme theme;
		try {
			// Locale.ROOT keeps the uppercase conversion the same under any server locale, such as
			// Turkish, where "i" would otherwise become a dotted capital.
			theme = DungeonTheme.valueOf(rawTheme.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException exception) {
			player.sendSystemMessage(Component.translatable("command.pocketdungeons.unknown_theme", rawTheme)
					.withStyle(ChatFormatting.RED));
			return 0;
		}
		// The result code mirrors whether DungeonRunManager accepted the run.
		return DungeonRunManager.start(player, theme, DungeonDifficulty.byLevel(difficulty)) ? 1 : 0;
	}

	/**
	 * Returns 1 only when DungeonRunManager reports that the player was returned.
	 */
	private static int exit(ServerPlayer player) {
		return DungeonRunManager.returnPlayer(player) ? 1 : 0;
	}

	/**
	 * Holds only static handlers, so it is never instantiated.
	 */
	private CommandEvents() {
	}
}
