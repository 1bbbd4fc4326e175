/*
 * An engine-independent view of a cubic terrain dimension, which CubicFlight uses to project, load
 * and choose landings.
 */
package io.github.gardadex.cubicflight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

interface Surface {
    double scale();
    int height(BlockPos column);
    boolean readyAround(BlockPos column);
    boolean loaded(int x, int y, int z);
    int skyTop(int x, int z);
    BlockState getBlockState(BlockPos pos);
}
