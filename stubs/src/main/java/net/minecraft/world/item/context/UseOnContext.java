// Stand-in for Minecraft's UseOnContext: a player right-clicking a block with the item in one hand.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public record UseOnContext(Player getPlayer, InteractionHand hand, BlockPos getClickedPos) {
}
