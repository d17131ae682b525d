/*
 * Four dungeon themes, each bundling a chat colour, floor, wall and accent blocks, and a relic
 * effect. DungeonBuilder reads the blocks for room shells and features, while DungeonRunManager
 * uses id and color for its messages and the stored theme key.
 */
package dev.milavia.pocketdungeons.dungeon;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public enum DungeonTheme {
    ASH(ChatFormatting.RED, Blocks.POLISHED_BLACKSTONE_BRICKS, Blocks.NETHER_BRICKS, Blocks.MAGMA_BLOCK, MobEffects.FIRE_RESISTANCE),
    TIDE(ChatFormatting.AQUA, Blocks.PRISMARINE_BRICKS, Blocks.DARK_PRISMARINE, Blocks.SEA_LANTERN, MobEffects.DOLPHINS_GRACE),
    VERDANT(ChatFormatting.GREEN, Blocks.MOSS_BLOCK, Blocks.MOSSY_STONE_BRICKS, Blocks.GLOWSTONE, MobEffects.REGENERATION),
    VOID(ChatFormatting.LIGHT_PURPLE, Blocks.END_STONE_BRICKS, Blocks.OBSIDIAN, Blocks.CRYING_OBSIDIAN, MobEffects.NIGHT_VISION);

    private final ChatFormatting color;
    private final Block floor;
    private final Block wall;
    private final Block accent;
    private final Holder<MobEffect> relicEffect;

    DungeonTheme(
            ChatFormatting color,
            Block floor,
            Block wall,
            Block accent,
            Holder<MobEffect> relicEffect
    ) {
        this.color = color;
        this.floor = floor;
        this.wall = wall;
        this.accent = accent;
        this.relicEffect = relicEffect;
    }

    /**
     * The lower-cased constant name; for example, VERDANT gives "verdant". It feeds translation
     * keys, the stored theme and the texture path.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public ChatFormatting color() {
        return color;
    }

    public Block floor() {
        return floor;
    }

    public Block wall() {
        return wall;
    }

    public Block accent() {
        return accent;
    }

    public Holder<MobEffect> relicEffect() {
        return relicEffect;
    }

    /**
     * Builds the boss texture path from id; for example, ASH gives
     * pocketdungeons:textures/entity/boss_ash.png.
     */
    public Identifier texture() {
        return Identifier.fromNamespaceAndPath("pocketdungeons", "textures/entity/boss_" + id() + ".png");
    }
}
