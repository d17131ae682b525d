/*
 * Three ordered tiers, each carrying a numeric level, a chat colour and a cache index. next()
 * cycles through the tiers in declaration order, and byLevel maps a stored level back to a tier.
 */
package dev.milavia.pocketdungeons.item;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public enum DungeonDifficulty {
	SCOUT(1, ChatFormatting.GREEN, 0),
	DELVE(2, ChatFormatting.GOLD, 1),
	ABYSSAL(3, ChatFormatting.RED, 2);

	private final int level;
	private final ChatFormatting color;
	private final int cacheIndex;

	DungeonDifficulty(int level, ChatFormatting color, int cacheIndex) {
		this.level = level;
		this.color = color;
		this.cacheIndex = cacheIndex;
	}

	public int level() {
		return level;
	}

	public ChatFormatting color() {
		return color;
	}

	public int cacheIndex() {
		return cacheIndex;
	}

	public String id() {
		return name().toLowerCase(Locale.ROOT);
	}

	public DungeonDifficulty next() {
		// Wraps from the last constant to the first, so ABYSSAL.next() gives SCOUT.
		return values()[ordinal() == values().length - 1 ? 0 : ordinal() + 1];
	}

	public static DungeonDifficulty byLevel(int level) {
		// Any level outside 1..3, including the 0 default used for missing data, falls back to
		// SCOUT.
		for (DungeonDifficulty value : values()) if (value.level == level) return value;
		return SCOUT;
	}
}
