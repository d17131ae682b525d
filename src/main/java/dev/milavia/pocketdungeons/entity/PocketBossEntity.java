/*
 * Defines the themed boss mob with fixed combat attributes, a melee attack goal and a goal that
 * targets players. The theme is fixed at construction, while the difficulty is an integer level
 * kept in synched entity data that the setter writes and the getter maps back through the
 * difficulty enum. On death the boss may spawn its theme's relic, either because its difficulty
 * guarantees it or by a roll against the configured chance.
 */
package dev.milavia.pocketdungeons.entity;

import dev.milavia.pocketdungeons.config.PDConfig;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.item.DungeonDifficulty;
import dev.milavia.pocketdungeons.registry.ModItems;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The boss of a theme's last room. The difficulty lives in synched data so the client renderer can
 * read it.
 */
public class PocketBossEntity extends Monster {
	/**
	 * Holds the difficulty as its integer level, because synched data here carries a plain INT
	 * rather than the enum.
	 */
	private static final EntityDataAccessor<Integer> DIFFICULTY =
			SynchedEntityData.defineId(PocketBossEntity.class, EntityDataSerializers.INT);
	/**
	 * Set once by the constructor and never synced, so each side learns it from the entity type
	 * that built the boss.
	 */
	private final DungeonTheme theme;

	public PocketBossEntity(EntityType<? extends PocketBossEntity> type, Level level, DungeonTheme theme) {
		super(type, level);
		this.theme = theme;
	}

	/**
	 * Sets the base stats that every themed boss type shares; the load test checks the 200 health
	 * on each theme's boss.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 200.0D)
				.add(Attributes.ATTACK_DAMAGE, 12.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.28D)
				.add(Attributes.FOLLOW_RANGE, 40.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.8D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// A boss whose difficulty is never set reads back as SCOUT, so it falls back to the chance
		// roll for its relic.
		builder.define(DIFFICULTY, DungeonDifficulty.SCOUT.level());
	}

	@Override
	protected void registerGoals() {
		// Priority 2 with the speed modifier at 1.0, and the boss keeps chasing a target it has
		// lost sight of.
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, true));
		// Priority 1 picks the nearest player the boss can see.
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public DungeonTheme theme() {
		return theme;
	}

	/**
	 * Decodes the synced level on every call, so the client and the server agree once the data has
	 * synced.
	 */
	public DungeonDifficulty difficulty() {
		return DungeonDifficulty.byLevel(entityData.get(DIFFICULTY));
	}

	public void setDifficulty(DungeonDifficulty difficulty) {
		entityData.set(DIFFICULTY, difficulty.level());
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		super.dropCustomDeathLoot(level, source, recentlyHit);
		// The theme's relic drops at the configured chance; an ABYSSAL boss always drops it.
		if (difficulty() == DungeonDifficulty.ABYSSAL || getRandom().nextDouble() < PDConfig.RELIC_DROP_CHANCE.get()) {
			// The relic is looked up in the relic map by this boss's own theme, so every theme
			// drops its own relic.
			spawnAtLocation(level, new ItemStack(ModItems.RELICS.get(theme).get()));
		}
	}
}
