/*
 * Gives the mod version-independent access to damage sources by calling the game API through
 * reflection. Trait checks first try a boolean method on the source's runtime class, then test
 * membership in a damage type tag found by field name, and answer false when neither resolves.
 * Source creation first asks the entity's level for its damage sources object, then falls back to
 * a static factory or field. No state is kept, so each call repeats its lookups.
 */
package dev.milavia.pocketdungeons.compat;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Damage API helpers that resolve damage sources and traits reflectively across API versions. */
public final class DamageCompat {

    public static boolean isBypassArmor(DamageSource source) {
        return hasTrait(source, "isBypassArmor", "BYPASSES_ARMOR");
    }

    public static boolean isProjectile(DamageSource source) {
        return hasTrait(source, "isProjectile", "IS_PROJECTILE");
    }

    public static boolean isFire(DamageSource source) {
        return hasTrait(source, "isFire", "IS_FIRE");
    }

    public static boolean isExplosion(DamageSource source) {
        return hasTrait(source, "isExplosion", "IS_EXPLOSION");
    }

    /**
     * The legacy method name and the tag field name must name the same trait, because either path
     * alone decides the answer.
     */
    private static boolean hasTrait(DamageSource source, String legacyMethod, String tagField) {
        try {
            // A method that exists but returns a non-Boolean does not end the check; control falls
            // through to the tag lookup.
            Object result = source.getClass().getMethod(legacyMethod).invoke(source);
            if (result instanceof Boolean value) return value;
        } catch (ReflectiveOperationException ignored) {
            // Direct method unavailable; fall back to the damage type tag check.
        }
        try {
            Class<?> tagKeyClass = Class.forName("net.minecraft.tags.TagKey");
            Class<?> tagsClass = Class.forName("net.minecraft.tags.DamageTypeTags");
            Object tag = tagsClass.getField(tagField).get(null);
            Object result = DamageSource.class.getMethod("is", tagKeyClass).invoke(source, tag);
            // A null or non-Boolean result from the tag check counts as false rather than
            // throwing.
            return result instanceof Boolean value && value;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /** Create a player damage source through the level's damage sources or the static factory. */
    public static DamageSource playerAttack(Player player) {
        try {
            Object sources = player.level().getClass().getMethod("damageSources").invoke(player.level());
            Object source = sources.getClass().getMethod("playerAttack", Player.class).invoke(sources, player);
            if (source instanceof DamageSource damageSource) return damageSource;
        } catch (ReflectiveOperationException ignored) {
            // Level damage sources unavailable; try the static factory.
        }
        try {
            Object source = DamageSource.class.getMethod("playerAttack", Player.class).invoke(null, player);
            if (source instanceof DamageSource damageSource) return damageSource;
        } catch (ReflectiveOperationException ignored) {
            // No supported API found.
        }
        // Unlike lightning, a missing API here is an error, so callers never receive null.
        throw new IllegalStateException("No compatible player-attack damage source API is available");
    }

    public static void lightning(LivingEntity victim, float amount) {
        try {
            Object sources = victim.level().getClass().getMethod("damageSources").invoke(victim.level());
            Object source = sources.getClass().getMethod("lightningBolt").invoke(sources);
            if (source instanceof DamageSource damageSource) {
                // Returning here keeps the static-field fallback from hurting the victim a second
                // time.
                victim.hurt(damageSource, amount);
                return;
            }
        } catch (ReflectiveOperationException ignored) {
            // Level damage sources unavailable; try the static field.
        }
        try {
            Object source = DamageSource.class.getField("LIGHTNING_BOLT").get(null);
            // If the field holds no DamageSource, the call ends without applying damage.
            if (source instanceof DamageSource damageSource) victim.hurt(damageSource, amount);
        } catch (ReflectiveOperationException ignored) {
            // Unsupported API; no damage is applied.
        }
    }

    /**
     * Private so the class is used only through its static helpers.
     */
    private DamageCompat() {}
}
