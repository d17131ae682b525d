// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its entity type standing on top of it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) {
        super(properties);
        this.type = properties.spawnEgg;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        Entity entity = type.create(context.getPlayer().level(), EntitySpawnReason.SPAWN_ITEM_USE);
        // Always spawns directly above the clicked block whatever face was hit, whereas Minecraft
        // offsets the spawn by the clicked face.
        entity.snapTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0, 0);
        context.getPlayer().level().addFreshEntity(entity);
        if (!context.getPlayer().getAbilities().instabuild) context.getPlayer().getItemInHand(context.hand()).shrink(1);
        return InteractionResult.SUCCESS;
    }
}
