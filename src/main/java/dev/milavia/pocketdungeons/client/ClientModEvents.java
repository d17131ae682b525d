/*
 * Registers the client-side renderers for the boss entities during mod-bus setup, and only on the
 * client distribution. The handler goes through every theme-to-type entry in the boss registry
 * map, so adding a theme there is enough to get it rendered.
 */
package dev.milavia.pocketdungeons.client;

import dev.milavia.pocketdungeons.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// One renderer per boss type, each fixed to its own theme's texture.
		ModEntities.BOSSES.forEach((theme, type) -> event.registerEntityRenderer(type.get(),
				context -> new PocketBossRenderer(context, theme)));
	}

	/**
	 * Holds only static event handlers and is never instantiated.
	 */
	private ClientModEvents() {
	}
}
