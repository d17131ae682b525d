/*
 * Registers entity attributes on the mod bus. Every boss type in ModEntities.BOSSES gets the same
 * attribute set from PocketBossEntity.createAttributes.
 */
package dev.milavia.pocketdungeons.event;

import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.registry.ModEntities;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModBusEvents {
	@SubscribeEvent
	public static void onAttributes(EntityAttributeCreationEvent event) {
		// A fresh builder is built for each type inside the lambda, so no built attribute set is
		// shared between entries.
		ModEntities.BOSSES.values()
				.forEach(type -> event.put(type.get(), PocketBossEntity.createAttributes().build()));
	}

	private ModBusEvents() {
	}
}
