// Stand-in for Minecraft's ItemFrame: an item shown on a block face.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final Direction direction;
    private ItemStack item = ItemStack.EMPTY;

    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(EntityType.ITEM_FRAME, level);
        setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        this.direction = direction;
    }

    public void setItem(ItemStack item, boolean update) {
        // Keeps the stack as given; Minecraft stores a one-item copy.
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
