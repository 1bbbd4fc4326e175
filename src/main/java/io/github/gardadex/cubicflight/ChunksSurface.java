/*
 * Adapts a chunks3 server cube world to the Surface interface, so CubicFlight can project landings
 * onto it, measure ground height and check cube loading. `of` wraps a level only when its cubic
 * view is a ServerCubeWorld, and `register` installs the Highlands generator for a dimension. The
 * remaining methods delegate to the wrapped world or its generator.
 */
package io.github.gardadex.cubicflight;

import io.github.gardadex.chunks3.Cubic;
import io.github.gardadex.chunks3.CubicLevel;
import io.github.gardadex.chunks3.ServerCubeWorld;
import io.github.gardadex.chunks3.gen.CubeGenerator;
import io.github.gardadex.chunks3.gen.HighlandsGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

record ChunksSurface(ServerCubeWorld cubes) implements Surface {
    /**
     * Returns null when the level has no server-side cube world, which CubicFlight reports as an
     * unavailable dimension.
     */
    static Surface of(ServerLevel level) {
        return CubicLevel.of(level) instanceof ServerCubeWorld cubes ? new ChunksSurface(cubes) : null;
    }

    static void register(ResourceKey<Level> dimension) {
        // The generator is seeded from the level seed and given that level's biome registry.
        Cubic.register(dimension, (level, path) -> new HighlandsGenerator(
                level.getSeed(), level.registryAccess().registryOrThrow(Registries.BIOME)));
    }

    @Override
    public double scale() {
        // This is a fixed 16 metres per block, the divisor CubicFlight uses to turn projected
        // metres into block coordinates.
        return 16.0;
    }

    @Override
    public int height(BlockPos pos) {
        CubeGenerator generator = cubes.generator();
        int x = pos.getX();
        int z = pos.getZ();
        // The generator is prepared around the column before surface and water are read, and
        // taking the larger value means a column under water reports the water level.
        generator.prepareNear(x, z);
        return Math.max(generator.surfaceY(x, z), generator.waterY(x, z));
    }

    @Override
    public boolean readyAround(BlockPos pos) {
        return cubes.readyAround(pos);
    }

    @Override
    public boolean loaded(int x, int y, int z) {
        return cubes.cubeAtBlock(x, y, z) != null;
    }

    @Override
    public int skyTop(int x, int z) {
        return cubes.skyTop(x, z);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return cubes.getBlockState(pos);
    }
}
