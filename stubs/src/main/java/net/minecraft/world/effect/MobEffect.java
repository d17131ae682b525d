// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String id;

    public MobEffect(String id) {
        this.id = id;
    }

    public Component getDisplayName() {
        return Component.translatable("effect.minecraft." + id);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
