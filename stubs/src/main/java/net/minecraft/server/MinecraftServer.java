// Stand-in for Minecraft's MinecraftServer: loads the mods, creates the levels, reloads the data and ticks.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final RecipeManager recipes = new RecipeManager();

    public MinecraftServer() {
        this(Dist.DEDICATED_SERVER);
    }

    protected MinecraftServer(Dist dist) {
        ModLoader.load(dist);
        ResourceManager resources = new ResourceManager();
        // Only the overworld and the dimension files found on the classpath become levels here,
        // while Minecraft also creates the Nether and the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        FileToIdConverter dimensions = new FileToIdConverter("dimension", ".json");
        dimensions.listMatchingResources(resources).keySet().forEach(file -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, dimensions.fileToId(file));
            levels.put(key, new ServerLevel(this, key));
        });
        LOGGER.info("Levels: {}", levels.keySet().stream().map(key -> key.identifier().toString()).toList());
        reloadResources();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Reloads loot tables, recipes and every listener added on AddReloadListenerEvent. */
    public void reloadResources() {
        ResourceManager resources = new ResourceManager();
        registries.reload(resources);
        recipes.reload(resources);
        MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.reload(resources));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
    public RecipeManager getRecipeManager() { return recipes; }

    /** Runs a task on the server thread; the stand-in has only one thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** One tick: game time in each level, then each player with the Forge player tick. */
    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : playerList.getPlayers()) {
            player.tick();
            // Only the END phase is posted here, while Forge posts a START player tick as well as
            // an END one.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
