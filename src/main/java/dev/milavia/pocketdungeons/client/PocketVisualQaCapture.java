/*
 * Screenshots each boss of the mod in turn on a staged arena, then stops the client. clientTick
 * drives the schedule: build the stage and spawn boss 0 at tick 20, aim every tick after 30,
 * capture at 80 + index * 90, spawn the next boss 25 ticks after each capture, and stop 30 ticks
 * after the last capture. Spawning runs on the server thread and sets active and stageCenter
 * there. aimCamera reads active on the client thread and finds the boss's client copy by its
 * entity id.
 */
package dev.milavia.pocketdungeons.client;

import dev.milavia.pocketdungeons.PocketDungeons;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModEntities;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PocketVisualQaCapture {
    private static final DungeonTheme[] THEMES = DungeonTheme.values();
    /**
     * Indexed in step with THEMES, so it needs at least as many entries as there are themes.
     */
    private static final String[] NAMES = {
        "cinder-gaoler", "drowned-curator", "rootbound-abbot", "null-astronomer"
    };

    private static int ticks;
    /**
     * Stays null until a spawn succeeds, which keeps aimCamera idle.
     */
    private static PocketBossEntity active;
    private static BlockPos stageCenter;

    private PocketVisualQaCapture() {
    }

    @SubscribeEvent
    public static void clientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) {
            return;
        }
        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) {
            return;
        }

        ticks++;
        if (ticks == 20) buildStageAndSpawn(minecraft, 0);
        if (ticks > 30) aimCamera(minecraft);

        // With four themes, captures fall at ticks 80, 170, 260 and 350. The next boss spawns at
        // 105, 195 and 285, 65 ticks before its capture, and the client stops at 380.
        for (int index = 0; index < THEMES.length; index++) {
            final int captureTick = 80 + index * 90;
            if (ticks == captureTick) capture(minecraft, NAMES[index] + "-production-f2.png");
            if (index + 1 < THEMES.length && ticks == captureTick + 25) spawn(minecraft, index + 1);
        }
        if (ticks == 80 + (THEMES.length - 1) * 90 + 30) minecraft.stop();
    }

    private static void buildStageAndSpawn(final Minecraft minecraft, final int index) {
        minecraft.options.hideGui = true;
        final IntegratedServer server = minecraft.getSingleplayerServer();
        final LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) return;
        final UUID playerId = clientPlayer.getUUID();
        // Runs on the server thread, where the player is found again by UUID.
        server.execute(() -> {
            final ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) return;
            player.setGameMode(GameType.CREATIVE);
            stageCenter = new BlockPos(0, 150, 0);
            final ServerLevel level = player.level();
            // Clears x -20..20, y 0..18 and z -14..18 around (0, 150, 0), a box 41 by 19 by 33
            // blocks.
            for (final BlockPos editable : BlockPos.betweenClosed(stageCenter.offset(-20, 0, -14), stageCenter.offset(20, 18, 18))) {
                level.setBlockAndUpdate(editable, Blocks.AIR.defaultBlockState());
            }
            for (int x = -20; x <= 20; x++) for (int z = -14; z <= 18; z++) {
                // Crying obsidian goes where |x| + |z| is a multiple of 7, for example at (0, 0),
                // (3, 4) and (-7, 0).
                final Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0
                        ? Blocks.CRYING_OBSIDIAN : Blocks.POLISHED_DEEPSLATE;
                level.setBlockAndUpdate(stageCenter.offset(x, 0, z), floor.defaultBlockState());
            }
            // Builds two brick pillars at x -12 and x 12 on z -3, each capped with a soul lantern
            // at y 9.
            for (final int side : new int[]{-1, 1}) {
                final int x = side * 12;
                for (int y = 1; y <= 8; y++) {
                    level.setBlockAndUpdate(stageCenter.offset(x, y, -3), Blocks.DEEPSLATE_BRICKS.defaultBlockState());
                }
                level.setBlockAndUpdate(stageCenter.offset(x, 9, -3), Blocks.SOUL_LANTERN.defaultBlockState());
            }
            // Puts the camera 4.5 blocks east and 8 blocks south of the boss spot.
            player.teleportTo(stageCenter.getX() + 5.0, stageCenter.getY() + 2.7, stageCenter.getZ() + 8.5);
            level.setDayTime(11500L);
            level.setWeatherParameters(6000, 0, false, false);
            // The first spawn comes after stageCenter is set, because spawnOnServer returns early
            // without it.
            spawnOnServer(level, index);
        });
    }

    private static void spawn(final Minecraft minecraft, final int index) {
        final IntegratedServer server = minecraft.getSingleplayerServer();
        if (server == null) return;
        server.execute(() -> spawnOnServer(server.overworld(), index));
    }

    private static void spawnOnServer(final ServerLevel level, final int index) {
        if (stageCenter == null) return;
        // Discards every boss within 48 blocks first, so only one stands on the stage at a time.
        level.getEntitiesOfClass(PocketBossEntity.class, new AABB(stageCenter).inflate(48.0))
                .forEach(Entity::discard);
        active = ModEntities.BOSSES.get(THEMES[index]).get().create(level, EntitySpawnReason.TRIGGERED);
        // If create returns null, active stays null and aimCamera stays idle.
        if (active == null) return;
        active.setDifficulty(DungeonDifficulty.ABYSSAL);
        active.snapTo(stageCenter.getX() + 0.5, stageCenter.getY() + 1.0, stageCenter.getZ() + 0.5, -30.0F, 0.0F);
        // With no AI and invulnerability, the boss keeps its pose and position for the capture.
        active.setNoAi(true);
        active.setInvulnerable(true);
        level.addFreshEntity(active);
    }

    private static void aimCamera(final Minecraft minecraft) {
        if (active == null || minecraft.player == null || minecraft.level == null) return;
        // The server entity is not the one rendered here, so its id is used to find the client
        // copy; aiming waits until that copy exists.
        final Entity clientBoss = minecraft.level.getEntity(active.getId());
        if (clientBoss == null) return;
        final Vec3 eye = minecraft.player.getEyePosition();
        // Aims at 56% of the box height, but no lower than 1.6: a 2-block boss gives 1.12, raised
        // to 1.6, and a 4-block boss gives 2.24.
        final Vec3 target = clientBoss.position().add(0.0, Math.max(1.6, clientBoss.getBbHeight() * 0.56), 0.0);
        final Vec3 delta = target.subtract(eye);
        final double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // Yaw and pitch use the same atan2 conversion as aim in PocketItemVisualQaCapture.
        final float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        final float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private static void capture(final Minecraft minecraft, final String fileName) {
        Screenshot.grab(minecraft.gameDirectory, fileName, minecraft.getMainRenderTarget(),
                message -> PocketDungeons.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }
}
