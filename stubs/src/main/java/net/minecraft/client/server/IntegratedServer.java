// Stand-in for Minecraft's IntegratedServer: the client's own server.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer() {
        super(Dist.CLIENT);
    }
}
