/*
 * A theme-bound relic that always glints and whose tooltip names its theme's effect. While it is
 * held in the main hand, every 40 ticks it reapplies the theme's relic effect for 100 ticks, so
 * the effect stays active without gaps.
 */
package dev.milavia.pocketdungeons.item;

import dev.milavia.pocketdungeons.dungeon.DungeonTheme;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public final class RelicItem extends Item {
	private final DungeonTheme theme;

	public RelicItem(DungeonTheme theme, Properties properties) {
		super(properties);
		this.theme = theme;
	}

	public DungeonTheme theme() {
		return theme;
	}

	@Override
	public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
		// The holder's tickCount modulo 40 refreshes the effect every 2 seconds. Because each
		// application lasts 100 ticks, the effect lingers up to 5 seconds after the relic leaves
		// the main hand.
		if (slot == EquipmentSlot.MAINHAND && entity instanceof Player player && player.tickCount % 40 == 0) {
			// Amplifier 0 with ambient on, particles hidden and the icon shown.
			player.addEffect(new MobEffectInstance(theme.relicEffect(), 100, 0, true, false, true));
		}
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		return true;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
			Consumer<Component> tooltip, TooltipFlag flag) {
		tooltip.accept(Component.translatable("tooltip.pocketdungeons.relic", theme.relicEffect().value().getDisplayName())
				.withStyle(theme.color()));
	}
}
