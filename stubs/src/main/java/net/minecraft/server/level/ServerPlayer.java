// Stand-in for Minecraft's ServerPlayer: a player on the server, with game mode, op level and chat.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() { return server; }
    public List<Component> getMessages() { return messages; }
    public GameType gameMode() { return gameMode; }
    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean setGameMode(GameType mode) {
        gameMode = mode;
        // Only instabuild follows the mode here, and the call returns true even when the mode is
        // unchanged. Minecraft also updates flying and invulnerability and returns false when
        // nothing changes.
        getAbilities().instabuild = mode == GameType.CREATIVE;
        return true;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        server.getPlayerList().tell(this, message);
    }

    /** Moves the player, across levels when the target is another one. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relative, float yRot, float xRot,
            boolean setCamera) {
        if (target != level()) {
            level().removeEntity(this);
            target.addFreshEntity(this);
        }
        snapTo(x, y, z, yRot, xRot);
        return true;
    }
}
