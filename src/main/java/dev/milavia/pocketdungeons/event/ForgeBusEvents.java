/*
 * Handles game-bus events that feed the dungeon systems: it registers the room and rule data
 * loaders on each reload, drives the run manager once per server player tick, carries run data
 * over to the new player object when a player is cloned, and adds key fragments to the drops of
 * hostile mobs that players kill. Each handler passes server-side players straight to the run
 * manager and keeps no state of its own.
 */
package dev.milavia.pocketdungeons.event;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.data.RoomDefinitionManager;
import dev.milavia.pocketdungeons.data.RuleDefinitionManager;
import dev.milavia.pocketdungeons.dungeon.DungeonRunManager;
import dev.milavia.pocketdungeons.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons")
public final class ForgeBusEvents {
	@SubscribeEvent
	public static void onAddReloadListeners(AddReloadListenerEvent event) {
		// New loader instances are added on every reload event, so each reload rebuilds the room
		// and rule sets rather than adding to them.
		event.addListener(new RoomDefinitionManager());
		event.addListener(new RuleDefinitionManager());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The player tick fires in both phases and on both sides, so this filter keeps the run
		// clock to one server-side step per tick.
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			DungeonRunManager.tickPlayer(player);
		}
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// Clone fires when a new player object replaces the old one, for example on respawn;
		// copying the run data keeps a run alive across death.
		if (event.getOriginal() instanceof ServerPlayer original && event.getEntity() instanceof ServerPlayer player) {
			DungeonRunManager.copyRunData(original, player);
		}
	}

	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		// A hostile mob killed by a player drops a key fragment at the configured chance.
		LivingEntity entity = event.getEntity();
		// Passive mobs fail the Enemy check, and damage with no causing entity fails the Player
		// check. The roll is in [0, 1), so a chance of 1.0 always drops a fragment and 0.0 never
		// does.
		if (entity instanceof Enemy && event.getSource().getEntity() instanceof Player
				&& entity.getRandom().nextDouble() < PDConfig.FRAGMENT_DROP_CHANCE.get()) {
			event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(),
					new ItemStack(ModItems.KEY_FRAGMENT.get())));
		}
	}

	private ForgeBusEvents() {
	}
}
