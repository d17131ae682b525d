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
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only scripted scene that spawns each theme's boss in turn, screenshots it, then stops the
 * client.
 */
@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PocketVisualQaCapture {
    private static final DungeonTheme[] THEMES = DungeonTheme.values();
    /**
     * Indexed in parallel with THEMES, so it needs at least as many entries as there are themes.
     */
    private static final String[] NAMES = {
        "cinder-gaoler", "drowned-curator", "rootbound-abbot", "null-astronomer"
    };

    private static int ticks;
    private static PocketBossEntity active;
    private static BlockPos stageCenter;

    private PocketVisualQaCapture() {
    }

    @SubscribeEvent
    public static void clientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) {
            return;
        }
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) {
            return;
        }

        // The stage and first boss appear at tick 20, and the camera tracks from tick 31 onward.
        ticks++;
        if (ticks == 20) buildStageAndSpawn(minecraft, 0);
        if (ticks > 30) aimCamera(minecraft);

        for (int index = 0; index < THEMES.length; index++) {
            // With four themes, captures fall at 80, 170, 260 and 350. The next boss spawns 25
            // ticks after each capture.
            final int captureTick = 80 + index * 90;
            if (ticks == captureTick) capture(minecraft, NAMES[index] + "-production-f2.png");
            if (index + 1 < THEMES.length && ticks == captureTick + 25) spawn(minecraft, index + 1);
        }
        // Stops 30 ticks after the last capture, which is tick 380 with four themes.
        if (ticks == 80 + (THEMES.length - 1) * 90 + 30) minecraft.m_91395_();
    }

    private static void buildStageAndSpawn(final Minecraft minecraft, final int index) {
        minecraft.f_91066_.f_92062_ = true;
        final IntegratedServer server = minecraft.m_91092_();
        final LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) return;
        final UUID playerId = clientPlayer.m_20148_();
        // Stage building and the first spawn share one server task, so stageCenter is set before
        // spawnOnServer reads it.
        server.execute(() -> {
            final ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) return;
            player.m_143403_(GameType.CREATIVE);
            stageCenter = new BlockPos(0, 150, 0);
            final ServerLevel level = player.m_284548_();
            // Clears x -20..20, y 0..18, z -14..18 first, so leftovers from earlier runs do not
            // show in shots.
            for (final BlockPos editable : BlockPos.m_121940_(stageCenter.m_7918_(-20, 0, -14), stageCenter.m_7918_(20, 18, 18))) {
                level.m_46597_(editable, Blocks.f_50016_.m_49966_());
            }
            for (int x = -20; x <= 20; x++) for (int z = -14; z <= 18; z++) {
                final Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0
                        ? Blocks.f_50723_ : Blocks.f_152555_;
                level.m_46597_(stageCenter.m_7918_(x, 0, z), floor.m_49966_());
            }
            for (final int side : new int[]{-1, 1}) {
                final int x = side * 12;
                for (int y = 1; y <= 8; y++) {
                    level.m_46597_(stageCenter.m_7918_(x, y, -3), Blocks.f_152589_.m_49966_());
                }
                level.m_46597_(stageCenter.m_7918_(x, 9, -3), Blocks.f_50682_.m_49966_());
            }
            player.m_6021_(stageCenter.m_123341_() + 5.0, stageCenter.m_123342_() + 2.7, stageCenter.m_123343_() + 8.5);
            level.m_8615_(11500L);
            level.m_8606_(6000, 0, false, false);
            spawnOnServer(level, index);
        });
    }

    private static void spawn(final Minecraft minecraft, final int index) {
        final IntegratedServer server = minecraft.m_91092_();
        if (server == null) return;
        server.execute(() -> spawnOnServer(server.m_129783_(), index));
    }

    private static void spawnOnServer(final ServerLevel level, final int index) {
        // The spawn is skipped until the stage exists.
        if (stageCenter == null) return;
        // Removes any earlier boss, so each shot holds exactly one.
        level.m_45976_(PocketBossEntity.class, new AABB(stageCenter).m_82400_(48.0))
                .forEach(Entity::m_146870_);
        // active is a server-side instance. The camera reads only its id.
        active = ModEntities.BOSSES.get(THEMES[index]).get().m_20615_(level);
        if (active == null) return;
        active.setDifficulty(DungeonDifficulty.ABYSSAL);
        active.m_7678_(stageCenter.m_123341_() + 0.5, stageCenter.m_123342_() + 1.0, stageCenter.m_123343_() + 0.5, -30.0F, 0.0F);
        active.m_21557_(true);
        active.m_20331_(true);
        level.m_7967_(active);
    }

    private static void aimCamera(final Minecraft minecraft) {
        if (active == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        // Looks up the client copy by id. Aiming waits until that copy has arrived.
        final Entity clientBoss = minecraft.f_91073_.m_6815_(active.m_19879_());
        if (clientBoss == null) return;
        final Vec3 eye = minecraft.f_91074_.m_146892_();
        // Aims 56% up the boss's height, but never below 1.6 blocks. Height 4 gives 2.24.
        final Vec3 target = clientBoss.m_20182_().m_82520_(0.0, Math.max(1.6, clientBoss.m_20206_() * 0.56), 0.0);
        final Vec3 delta = target.m_82546_(eye);
        final double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        final float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875) - 90.0F;
        final float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.2957763671875);
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private static void capture(final Minecraft minecraft, final String fileName) {
        Screenshot.m_92295_(minecraft.f_91069_, fileName, minecraft.m_91385_(),
                message -> PocketDungeons.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }
}
