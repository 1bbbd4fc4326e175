// Stand-in for Minecraft's BlockState, with its VoxelShape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public record BlockState(boolean solid, FluidState getFluidState, TagKey<BlockState> tag) {
    public record VoxelShape(boolean isEmpty) {
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return new VoxelShape(!solid);
    }

    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return solid;
    }

    /**
     * One tag per state here; game blocks can have many.
     */
    public boolean is(TagKey<BlockState> other) {
        return other.equals(tag);
    }

    public boolean is(BlockState block) {
        return this == block;
    }
}
