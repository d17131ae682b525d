// Stand-in for Minecraft's PlayerList: who is online, joining, respawning, and what they are told.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private BiConsumer<ServerPlayer, Component> chat = (player, message) -> {};

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Where what players are told goes (the console prints it). */
    public void setChatListener(BiConsumer<ServerPlayer, Component> chat) {
        this.chat = chat;
    }

    public void tell(ServerPlayer player, Component message) {
        chat.accept(player, message);
    }

    /** Joins a player at the overworld's spawn. */
    public ServerPlayer join(String name, int permissionLevel) {
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(server, overworld, name);
        player.setPermissionLevel(permissionLevel);
        player.setPos(0.5, 64.0, 0.5);
        overworld.addFreshEntity(player);
        players.add(player);
        return player;
    }

    /** Replaces the player with a new object at the spawn, as after death, and posts PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old) {
        old.level().removeEntity(old);
        players.remove(old);
        ServerPlayer fresh = new ServerPlayer(server, server.overworld(), old.getScoreboardName());
        fresh.setPermissionLevel(old.getPermissionLevel());
        fresh.setGameMode(old.gameMode());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        fresh.setPos(0.5, 64.0, 0.5);
        server.overworld().addFreshEntity(fresh);
        players.add(fresh);
        return fresh;
    }
}
