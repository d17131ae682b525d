// Stand-in for Minecraft's ClientLevel: the client's view of the server level its player is in.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true);
        this.source = source;
    }

    public ServerLevel source() { return source; }

    /**
     * Reads the server level directly; Minecraft's client level holds its own synced entity
     * copies.
     */
    @Override public Entity getEntity(int id) { return source.getEntity(id); }
    @Override public List<Entity> getAllEntities() { return source.getAllEntities(); }
    @Override public List<? extends Player> players() { return source.players(); }
}
