// Stand-in for Forge's MinecraftForge: the Forge (game) event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class MinecraftForge {
    public static final BusGroup EVENT_BUS = BusGroup.DEFAULT;

    private MinecraftForge() {}
}
