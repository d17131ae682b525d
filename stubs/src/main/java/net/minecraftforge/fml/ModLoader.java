// Stand-in for Forge's mod loader: finds the mods on the classpath, builds them and runs registration.
package net.minecraftforge.fml;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;

public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final BusGroup MOD_BUS = BusGroup.create("mod");
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();
    private static boolean loaded;
    private static boolean clientLoaded;

    /** Loads the mods once; a client load also adds the client-only subscribers and renderers. */
    public static synchronized void load(Dist dist) {
        if (!loaded) {
            CLASSES.addAll(scan());
            for (Class<?> type : CLASSES) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null) continue;
                try {
                    // A mod class must have a public constructor taking an
                    // FMLJavaModLoadingContext here, while Forge also accepts a constructor with
                    // no arguments.
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(mod.value(), MOD_BUS));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Could not construct mod " + mod.value(), exception);
                }
                LOGGER.info("Constructed mod {}", mod.value());
            }
            subscribe(Dist.DEDICATED_SERVER);
            // Unlike Forge, which posts a RegisterEvent for every registry, this stub posts one
            // only for entity types, items and creative tabs.
            MOD_BUS.post(new RegisterEvent(Registries.ENTITY_TYPE));
            MOD_BUS.post(new RegisterEvent(Registries.ITEM));
            MOD_BUS.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB));
            MOD_BUS.post(new EntityAttributeCreationEvent());
            loaded = true;
        }
        if (dist == Dist.CLIENT && !clientLoaded) {
            subscribe(Dist.CLIENT);
            MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
            clientLoaded = true;
        }
    }

    /** Subscribers that run on this side: on the server, those that are not client-only; on the client, the client-only ones. */
    private static void subscribe(Dist dist) {
        for (Class<?> type : CLASSES) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            // Any subscriber whose value lacks DEDICATED_SERVER counts as client-only. So, unlike
            // Forge, which registers only subscribers that list the running side, a subscriber
            // limited to DEDICATED_SERVER is still registered on a client load.
            boolean clientOnly = !Arrays.asList(subscriber.value()).contains(Dist.DEDICATED_SERVER);
            if (clientOnly != (dist == Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
        }
    }

    /** Every class under each classpath root that holds META-INF/mods.toml. */
    private static List<Class<?>> scan() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                        String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                        // This stub loads every class file under the root, whereas Forge reads its
                        // annotation scan data instead.
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException exception) {
            throw new IllegalStateException("Could not scan the mods", exception);
        }
        return classes;
    }

    public static List<Class<?>> modClasses() {
        return CLASSES;
    }

    public static List<ModConfig> configs() {
        return CONFIGS;
    }

    private ModLoader() {}
}
