// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    /**
     * Only a name here; the game's set also lists its required and allowed keys.
     */
    public static final ContextKeySet CHEST = new ContextKeySet("chest");

    private LootContextParamSets() {}
}
