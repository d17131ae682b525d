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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only scripted scene that frames nine mod items on a wall, screenshots them, then stops
 * the client.
 */
@Mod.EventBusSubscriber(modid = "pocketdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PocketItemVisualQaCapture {
    private static int ticks;
    private static BlockPos center;

    @SubscribeEvent
    public static void clientTick(final TickEvent.ClientTickEvent event) {
        // Runs only when the JVM system property "prirofen.qa.items" is "true".
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.items")) return;
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) return;
        minecraft.f_91066_.f_92126_ = false;
        // Ticks count only once player, level and integrated server exist. At 25 the scene is
        // built, from 46 onward the camera is re-aimed each tick, at 135 the screenshot is taken,
        // and at 165 the client stops.
        ticks++;
        if (ticks == 25) build(minecraft);
        if (ticks > 45) {
            if (minecraft.f_91080_ != null) minecraft.m_91152_(null);
            aim(minecraft);
        }
        if (ticks == 135) capture(minecraft);
        if (ticks == 165) minecraft.m_91395_();
    }

    private static void build(final Minecraft minecraft) {
        minecraft.f_91066_.f_92062_ = true;
        final IntegratedServer server = minecraft.m_91092_();
        final LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) return;
        final UUID playerId = clientPlayer.m_20148_();
        // World edits run on the server thread. The server player is looked up by UUID because the
        // client player is a different object.
        server.execute(() -> {
            final ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) return;
            player.m_143403_(GameType.CREATIVE);
            center = new BlockPos(0, 150, 0);
            final ServerLevel level = player.m_284548_();
            // Clears x -10..10, y 0..9, z -5..11 around (0,150,0) before laying the floor and the
            // wall at z=-2, so earlier runs leave nothing behind.
            for (final BlockPos editable : BlockPos.m_121940_(center.m_7918_(-10, 0, -5), center.m_7918_(10, 9, 11))) {
                level.m_46597_(editable, Blocks.f_50016_.m_49966_());
            }
            for (int x = -10; x <= 10; x++) for (int z = -5; z <= 11; z++) level.m_46597_(
                    center.m_7918_(x, 0, z),
                    (Math.abs(x + z) % 7 == 0 ? Blocks.f_50706_ : Blocks.f_152555_).m_49966_()
            );
            for (int x = -6; x <= 6; x++) for (int y = 1; y <= 8; y++) level.m_46597_(
                    center.m_7918_(x, y, -2),
                    ((x + y) % 5 == 0 ? Blocks.f_152593_ : Blocks.f_152589_).m_49966_()
            );
            // Removes every non-player entity within 24 blocks, so frames from a previous run do
            // not stack up.
            level.m_6249_((Entity) null, new AABB(center).m_82400_(24.0), entity -> !(entity instanceof Player))
                    .forEach(Entity::m_146870_);
            // Must hold exactly nine items: the 3x3 loop below reads one per frame.
            final Item[] items = {
                ModItems.CACHES.get(DungeonDifficulty.SCOUT).get(), ModItems.CACHES.get(DungeonDifficulty.DELVE).get(),
                ModItems.CACHES.get(DungeonDifficulty.ABYSSAL).get(), ModItems.KEY_FRAGMENT.get(), ModItems.EXIT_RUNE.get(),
                ModItems.RELICS.get(DungeonTheme.ASH).get(), ModItems.RELICS.get(DungeonTheme.TIDE).get(),
                ModItems.RELICS.get(DungeonTheme.VERDANT).get(), ModItems.RELICS.get(DungeonTheme.VOID).get()
            };
            int index = 0;
            for (int row = 0; row < 3; row++) for (int column = 0; column < 3; column++) {
                // Columns sit at x -3, 0, 3 and rows at y 7, 5, 3. Every frame is at z=-1,
                // directly in front of the wall, facing south.
                final ItemFrame frame = new ItemFrame(level, center.m_7918_(-3 + column * 3, 7 - row * 2, -1), Direction.SOUTH);
                frame.m_31789_(new ItemStack(items[index++]), false);
                frame.m_20331_(true);
                frame.m_20242_(true);
                level.m_7967_(frame);
            }
            // Places the player at (0.5, 153.5, 158.5), south of the wall and facing it.
            player.m_6021_(center.m_123341_() + 0.5, center.m_123342_() + 3.5, center.m_123343_() + 8.5);
            level.m_8615_(6000L);
            level.m_8606_(6000, 0, false, false);
        });
    }

    /**
     * center is set on the server thread, so this returns until the scene exists.
     */
    private static void aim(final Minecraft minecraft) {
        if (center == null || minecraft.f_91074_ == null) return;
        // Aims at a point 4.6 blocks above the center block's middle and one block north, which is
        // on the wall face.
        final Vec3 delta = Vec3.m_82512_(center).m_82520_(0.0, 4.6, -1.0).m_82546_(minecraft.f_91074_.m_146892_());
        final double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // atan2 is in radians; 57.2957763671875 converts to degrees, and the 90-degree shift
        // aligns it with player yaw.
        final float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875) - 90.0F;
        // Pitch is negated so that a target above the eye gives a negative, upward-looking pitch.
        final float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.2957763671875);
        minecraft.f_91074_.m_146922_(yaw); minecraft.f_91074_.m_5616_(yaw); minecraft.f_91074_.m_146926_(pitch);
    }

    private static void capture(final Minecraft minecraft) {
        minecraft.m_91152_(null);
        final String file = "pocket-dungeons-nine-icons-production-f2.png";
        Screenshot.m_92295_(minecraft.f_91069_, file, minecraft.m_91385_(),
                message -> PocketDungeons.LOGGER.info("QA screenshot {}: {}", file, message.getString()));
    }

    private PocketItemVisualQaCapture() {}
}
