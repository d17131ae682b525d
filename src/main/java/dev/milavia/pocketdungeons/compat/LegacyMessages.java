package dev.milavia.pocketdungeons.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Player message helper. */
public final class LegacyMessages {

    /** Send a chat message to the player. */
    public static void send(Player player, Component message) {
        player.displayClientMessage(message, false);
    }

    /**
     * Private constructor: the class only holds static helpers and is never instantiated.
     */
    private LegacyMessages() {}
}
