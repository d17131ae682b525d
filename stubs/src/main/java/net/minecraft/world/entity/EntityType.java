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
    public static final EntityType<Player> PLAYER = vanilla("player", null, 1.8f);
    public static final EntityType<Entity> ITEM = vanilla("item", null, 0.25f);
    public static final EntityType<Entity> ITEM_FRAME = vanilla("item_frame", null, 0.5f);
    public static final EntityType<PathfinderMob> PIG = vanilla("pig", (type, level) -> new PathfinderMob(type, level) {}, 0.9f);
    private static final String[] HOSTILE = {"zombie", "skeleton", "husk", "drowned", "spider", "cave_spider", "blaze",
            "wither_skeleton", "enderman", "endermite"};

    private final EntityFactory<T> factory;
    private final float height;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, float height, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.height = height;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float height) {
        return new EntityType<>(factory, height, ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)));
    }

    /** Registers the vanilla types and gives the living ones their attributes. */
    public static void bootstrap() {
        for (EntityType<?> type : new EntityType<?>[] {PLAYER, ITEM, ITEM_FRAME, PIG}) BuiltInRegistries.ENTITY_TYPE.register(type.key.identifier(), type);
        DefaultAttributes.put(PLAYER, Player.createAttributes().build());
        DefaultAttributes.put(PIG, Mob.createMobAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 10).build());
        for (String name : HOSTILE) {
            // Each hostile name becomes a plain Monster 1.95 tall with default monster attributes;
            // in Minecraft these types have their own classes, sizes and stats, a spider being 0.9
            // tall.
            EntityType<Monster> type = vanilla(name, (t, level) -> new Monster(t, level) {}, 1.95f);
            BuiltInRegistries.ENTITY_TYPE.register(type.key.identifier(), type);
            DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
        }
    }

    public T create(Level level, EntitySpawnReason reason) {
        // Player, item and item frame have no factory here, so they give null, while Minecraft can
        // create item entities and item frames.
        return factory == null ? null : factory.create(this, level);
    }

    public float height() {
        return height;
    }

    public String getDescriptionId() {
        return "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath();
    }

    @Override
    public String toString() {
        return key.identifier().toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float height = 1.8f;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.height = height;
            return this;
        }

        public Builder<T> fireImmune() {
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, height, key);
        }
    }
}
