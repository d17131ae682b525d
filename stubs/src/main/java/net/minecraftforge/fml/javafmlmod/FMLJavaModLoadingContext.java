// Stand-in for Forge's FMLJavaModLoadingContext: what a mod's constructor is handed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final BusGroup modBus;

    public FMLJavaModLoadingContext(String modId, BusGroup modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public BusGroup getModBusGroup() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModLoader.configs().add(new ModConfig(type, spec, modId));
    }
}
