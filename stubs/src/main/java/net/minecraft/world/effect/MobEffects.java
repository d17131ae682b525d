// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = effect("speed");
    public static final Holder<MobEffect> STRENGTH = effect("strength");
    public static final Holder<MobEffect> FIRE_RESISTANCE = effect("fire_resistance");
    public static final Holder<MobEffect> DOLPHINS_GRACE = effect("dolphins_grace");
    public static final Holder<MobEffect> REGENERATION = effect("regeneration");
    public static final Holder<MobEffect> NIGHT_VISION = effect("night_vision");
    public static final Holder<MobEffect> DARKNESS = effect("darkness");
    public static final Holder<MobEffect> HUNGER = effect("hunger");
    public static final Holder<MobEffect> WEAKNESS = effect("weakness");
    public static final Holder<MobEffect> POISON = effect("poison");
    public static final Holder<MobEffect> LEVITATION = effect("levitation");
    public static final Holder<MobEffect> GLOWING = effect("glowing");

    /**
     * These are direct holders that are never registered, while Minecraft's effect fields are
     * registry reference holders.
     */
    private static Holder<MobEffect> effect(String id) {
        return Holder.direct(new MobEffect(id));
    }

    private MobEffects() {}
}
