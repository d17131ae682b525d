// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    /**
     * Takes a name where Minecraft's Block takes Properties.
     */
    public Block(String name) {
        this.name = name;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
