// Stand-in for Minecraft's client: an integrated server, a client tick loop and renderers called each frame.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final File gameDirectory;
    /**
     * Fixed at 854 by 480 here; Minecraft's main render target follows the window's size.
     */
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private IntegratedServer singleplayerServer;
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();
    private boolean running = true;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public Map<EntityType<?>, EntityRenderer<?, ?>> renderers() { return renderers; }
    public boolean isRunning() { return running; }
    public void setScreen(Screen screen) { this.screen = screen; }
    public void stop() { running = false; }

    /** Starts the integrated server, joins Dev and bakes the renderers. */
    public void startSingleplayer() {
        singleplayerServer = new IntegratedServer();
        ServerPlayer serverPlayer = singleplayerServer.getPlayerList().join("Dev", 4);
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level, serverPlayer.getScoreboardName(), serverPlayer.getUUID());
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    }

    /** One client tick: the server ticks, the player's position is synced, ClientTickEvent END, then a frame. */
    public void tick() {
        // Ticks the server on the client's thread; Minecraft's integrated server runs its own
        // thread.
        singleplayerServer.tickServer();
        ServerPlayer serverPlayer = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (serverPlayer.level() != level.source()) level = new ClientLevel(serverPlayer.level());
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
            if (renderer != null) renderFrame(renderer, entity);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity, S extends EntityRenderState> void renderFrame(EntityRenderer<T, S> renderer, Entity entity) {
        S state = renderer.createRenderState();
        // The partial tick is always 1.0 here; Minecraft passes the frame's partial tick.
        renderer.extractRenderState((T) entity, state, 1.0F);
        renderer.render(state, new PoseStack());
    }
}
