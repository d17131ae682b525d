/*
 * Stages a scene in a singleplayer world, screenshots nine mod items in item frames, then stops
 * the client. clientTick counts end-of-tick events and drives a fixed schedule: build at tick 25,
 * aim every tick after 45, capture at 135 and stop at 165. build makes its world edits on the
 * server thread and sets center there. aim reads center on the client thread and does nothing
 * until it is set.
 */
package dev.milavia.pocketdungeons.client;

import dev.milavia.pocketdungeons.PocketDungeons;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModItems;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PocketItemVisualQaCapture {
    /**
     * Counts only ticks that pass every guard in clientTick and is never reset, so the schedule
     * runs once per launch.
     */
    private static int ticks;
    private static BlockPos center;

    @SubscribeEvent
    public static void clientTick(final TickEvent.ClientTickEvent event) {
        // Runs only when the JVM system property "prirofen.qa.items" is "true".
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.items")) return;
        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) return;
        // Keeps the game from pausing when the window loses focus, so the tick count keeps
        // advancing.
        minecraft.options.pauseOnLostFocus = false;
        ticks++;
        if (ticks == 25) build(minecraft);
        // Each tick after 45 closes any open screen and re-aims, which holds the view steady until
        // the capture.
        if (ticks > 45) {
            if (minecraft.screen != null) minecraft.setScreen(null);
            aim(minecraft);
        }
        if (ticks == 135) capture(minecraft);
        if (ticks == 165) minecraft.stop();
    }

    private static void build(final Minecraft minecraft) {
        minecraft.options.hideGui = true;
        final IntegratedServer server = minecraft.getSingleplayerServer();
        final LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) return;
        final UUID playerId = clientPlayer.getUUID();
        // Runs on the server thread, where the player has to be found again by UUID.
        server.execute(() -> {
            final ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) return;
            player.setGameMode(GameType.CREATIVE);
            center = new BlockPos(0, 150, 0);
            final ServerLevel level = player.level();
            // Clears x -10..10, y 0..9 and z -5..11 around (0, 150, 0), a box 21 by 10 by 17
            // blocks.
            for (final BlockPos editable : BlockPos.betweenClosed(center.offset(-10, 0, -5), center.offset(10, 9, 11))) {
                level.setBlockAndUpdate(editable, Blocks.AIR.defaultBlockState());
            }
            // Uses gilded blackstone where |x + z| is a multiple of 7, for example at (0, 0) and
            // (3, 4), and polished deepslate everywhere else.
            for (int x = -10; x <= 10; x++) for (int z = -5; z <= 11; z++) level.setBlockAndUpdate(
                    center.offset(x, 0, z),
                    (Math.abs(x + z) % 7 == 0 ? Blocks.GILDED_BLACKSTONE : Blocks.POLISHED_DEEPSLATE).defaultBlockState()
            );
            // The wall stands at z -2, directly behind the frames at z -1.
            for (int x = -6; x <= 6; x++) for (int y = 1; y <= 8; y++) level.setBlockAndUpdate(
                    center.offset(x, y, -2),
                    ((x + y) % 5 == 0 ? Blocks.CHISELED_DEEPSLATE : Blocks.DEEPSLATE_BRICKS).defaultBlockState()
            );
            // Removes every non-player entity within 24 blocks, including frames left by an
            // earlier run.
            level.getEntities((Entity) null, new AABB(center).inflate(24.0), entity -> !(entity instanceof Player))
                    .forEach(Entity::discard);
            // Holds nine entries, read in row-major order by the 3 by 3 loop below; a shorter
            // array would throw there.
            final Item[] items = {
                ModItems.CACHES.get(DungeonDifficulty.SCOUT).get(), ModItems.CACHES.get(DungeonDifficulty.DELVE).get(),
                ModItems.CACHES.get(DungeonDifficulty.ABYSSAL).get(), ModItems.KEY_FRAGMENT.get(), ModItems.EXIT_RUNE.get(),
                ModItems.RELICS.get(DungeonTheme.ASH).get(), ModItems.RELICS.get(DungeonTheme.TIDE).get(),
                ModItems.RELICS.get(DungeonTheme.VERDANT).get(), ModItems.RELICS.get(DungeonTheme.VOID).get()
            };
            int index = 0;
            for (int row = 0; row < 3; row++) for (int column = 0; column < 3; column++) {
                // Columns sit at x -3, 0 and 3 and rows at y 7, 5 and 3. For example, index 4 (row
                // 1, column 1) puts the exit rune at offset (0, 5, -1).
                final ItemFrame frame = new ItemFrame(level, center.offset(-3 + column * 3, 7 - row * 2, -1), Direction.SOUTH);
                frame.setItem(new ItemStack(items[index++]), false);
                frame.setInvulnerable(true);
                frame.setNoGravity(true);
                level.addFreshEntity(frame);
            }
            player.teleportTo(center.getX() + 0.5, center.getY() + 3.5, center.getZ() + 8.5);
            // Noon and clear weather keep the lighting the same on every run.
            level.setDayTime(6000L);
            level.setWeatherParameters(6000, 0, false, false);
        });
    }

    private static void aim(final Minecraft minecraft) {
        if (center == null || minecraft.player == null) return;
        // Targets the middle frame: block center (0.5, 150.5, 0.5) plus (0, 4.6, -1) gives (0.5,
        // 155.1, -0.5). From the player at x 0.5, z 8.5, dx is 0 and dz is -9, so the yaw is -90 -
        // 90 = -180, facing north.
        final Vec3 delta = Vec3.atCenterOf(center).add(0.0, 4.6, -1.0).subtract(minecraft.player.getEyePosition());
        final double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // atan2 is in radians; RAD_TO_DEG converts to degrees, and the 90-degree shift
        // aligns it with player yaw.
        final float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Negated, so a target above the eye gives a negative pitch, which looks up.
        final float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw); minecraft.player.setYHeadRot(yaw); minecraft.player.setXRot(pitch);
    }

    private static void capture(final Minecraft minecraft) {
        // Closes any screen once more so nothing covers the frames in the shot.
        minecraft.setScreen(null);
        final String file = "pocket-dungeons-nine-icons-production-f2.png";
        Screenshot.grab(minecraft.gameDirectory, file, minecraft.getMainRenderTarget(),
                message -> PocketDungeons.LOGGER.info("QA screenshot {}: {}", file, message.getString()));
    }

    private PocketItemVisualQaCapture() {}
}
