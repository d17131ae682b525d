// Stand-in for Minecraft's ChatFormatting colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, GOLD, GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
