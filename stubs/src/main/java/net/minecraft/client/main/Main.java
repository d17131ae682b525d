// Stand-in for Minecraft's client launcher: runs the client until it stops, or for --ticks N.
package net.minecraft.client.main;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class Main {
    public static void main(String[] args) {
        List<String> options = Arrays.asList(args);
        // Minecraft's launcher has no --ticks option; without it the loop runs until stop() or
        // Integer.MAX_VALUE ticks.
        int ticks = options.contains("--ticks") ? Integer.parseInt(options.get(options.indexOf("--ticks") + 1)) : Integer.MAX_VALUE;
        File gameDirectory = new File(options.contains("--gameDir") ? options.get(options.indexOf("--gameDir") + 1) : "run");
        Minecraft minecraft = new Minecraft(gameDirectory);
        minecraft.startSingleplayer();
        int tick = 0;
        while (minecraft.isRunning() && tick < ticks) {
            minecraft.tick();
            tick++;
        }
        System.out.println("Client stopped after " + tick + " ticks");
    }

    private Main() {}
}
