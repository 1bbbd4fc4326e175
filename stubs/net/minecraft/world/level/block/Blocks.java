// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * States here; the game's Blocks constants are Block objects.
 */
public final class Blocks {
    private static final FluidState DRY = new FluidState(null);
    public static final BlockState AIR = new BlockState(false, DRY, null);
    public static final BlockState STONE = new BlockState(true, DRY, null);
    public static final BlockState WATER = new BlockState(false, new FluidState(FluidTags.WATER), null);
    public static final BlockState POWDER_SNOW = new BlockState(false, DRY, null);
}
