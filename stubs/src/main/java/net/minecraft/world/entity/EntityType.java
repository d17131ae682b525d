// Stand-in for Minecraft's EntityType, with the short list of vanilla types the mod's data names.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6f, 1.8f);
    public static final EntityType<Entity> ITEM = vanilla("item", null, MobCategory.MISC, 0.25f, 0.25f);
    public static final EntityType<Entity> ITEM_FRAME = vanilla("item_frame", null, MobCategory.MISC, 0.5f, 0.5f);
    public static final EntityType<PathfinderMob> PIG = vanilla("pig", (type, level) -> new PathfinderMob(type, level) {}, MobCategory.CREATURE, 0.9f, 0.9f);
    private static final String[] HOSTILE = {"zombie", "skeleton", "husk", "drowned", "spider", "cave_spider", "blaze",
            "wither_skeleton", "enderman", "endermite"};

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
            ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, MobCategory category, float width, float height) {
        return new EntityType<>(factory, category, width, height, false,
                ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)));
    }

    /** Registers the vanilla types and gives the living ones their attributes. */
    public static void bootstrap() {
        for (EntityType<?> type : new EntityType<?>[] {PLAYER, ITEM, ITEM_FRAME, PIG}) BuiltInRegistries.ENTITY_TYPE.register(type.key.identifier(), type);
        DefaultAttributes.put(PLAYER, Player.createAttributes().build());
        DefaultAttributes.put(PIG, Mob.createMobAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 10).build());
        for (String name : HOSTILE) {
            EntityType<Monster> type = vanilla(name, (t, level) -> new Monster(t, level) {}, MobCategory.MONSTER, 0.6f, 1.95f);
            BuiltInRegistries.ENTITY_TYPE.register(type.key.identifier(), type);
            DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
        }
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    public float width() { return width; }
    public float height() { return height; }
    public boolean fireImmune() { return fireImmune; }

    public String getDescriptionId() {
        Identifier id = key == null ? BuiltInRegistries.ENTITY_TYPE.getKey(this) : key.identifier();
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return key == null ? "unregistered entity type" : key.identifier().toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f;
        private float height = 1.8f;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, width, height, fireImmune, key);
        }
    }
}
