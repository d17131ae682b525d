/*
 * Registers one creative tab in the pocketdungeons namespace, with the pocket key as its icon and
 * the entries of ModItems.CREATIVE_ORDER as its contents. The tab only gets created once register
 * hands TABS to the bus.
 */
package dev.milavia.pocketdungeons.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "pocketdungeons");

    /**
     * The icon and display lambdas run only when the tab is shown, after items exist. Entries
     * appear in CREATIVE_ORDER's list order.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("creativetab.pocketdungeons.main"))
            .icon(() -> ModItems.POCKET_KEY.get().getDefaultInstance())
            .displayItems((parameters, output) -> ModItems.CREATIVE_ORDER.forEach(item -> output.accept(item.get())))
            .build());

    public static void register(BusGroup bus) {
        TABS.register(bus);
    }

    private ModCreativeTabs() {}
}
