// Stand-in for Minecraft's ServerLevel: a level of the server, with day time and weather.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /**
     * This stub ignores every argument, while Minecraft uses them to set the rain and thunder
     * state and their timers.
     */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
    }

    public void tick() {
        gameTime++;
        dayTime++;
    }
}
