// Stand-in for Minecraft's LivingEntity: attributes, health, effects and death with its drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private List<ItemEntity> capturedDrops;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().id());
        return instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // A new effect replaces any active one of the same kind; Minecraft merges them, keeping
        // the stronger or longer.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || dead) return false;
        // Damage comes straight off health, without Minecraft's armour, absorption or
        // invulnerability ticks.
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        health = 0;
        if (level() instanceof ServerLevel serverLevel) {
            capturedDrops = new ArrayList<>();
            // Only this hook runs; Minecraft also rolls the loot table and drops equipment and
            // experience.
            dropCustomDeathLoot(serverLevel, source, source.getEntity() != null);
            List<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
            drops.forEach(serverLevel::addFreshEntity);
        }
        // Non-players vanish at once; Minecraft removes the body only after its death animation.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (capturedDrops == null) return super.spawnAtLocation(level, stack);
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        capturedDrops.add(item);
        return item;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }
}
