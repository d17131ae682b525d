// Stand-in for Minecraft's Screenshot: writes a blank PNG of the frame's size under screenshots/.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            // Writes an all-black image; Minecraft's grab reads the frame's pixels.
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_RGB), "png", file);
            callback.accept(Component.literal("Saved screenshot as " + file.getPath()));
        } catch (IOException exception) {
            callback.accept(Component.literal("Couldn't save screenshot: " + exception.getMessage()));
        }
    }

    private Screenshot() {}
}
