/*
 * Mod entry point. The loader builds it with a loading context, and the constructor hands the mod
 * event bus group to the entity, item and creative-tab registries in turn, then registers the
 * common config spec.
 */
package dev.milavia.pocketdungeons;

import com.mojang.logging.LogUtils;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.registry.ModCreativeTabs;
import dev.milavia.pocketdungeons.registry.ModEntities;
import dev.milavia.pocketdungeons.registry.ModItems;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(PocketDungeons.MOD_ID)
public final class PocketDungeons {
    public static final String MOD_ID = "pocketdungeons";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PocketDungeons(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();
        ModEntities.register(modBus);
        ModItems.register(modBus);
        ModCreativeTabs.register(modBus);
        // Reading PDConfig.SPEC here runs PDConfig's static initializer, which is where the spec
        // is built.
        context.registerConfig(ModConfig.Type.COMMON, PDConfig.SPEC);
    }
}
