/*
 * Adapts an earthplatform server cube world to Surface, takes its scale from the Earth generator's
 * grid, and leaves landing vetoes to EarthRules. readyAround both requests and checks the cubes of
 * a landing column through LandingCubes, so CubicFlight's repeated calls each tick drive the
 * loading until every cube is present.
 */
package io.github.gardadex.cubicflight;

import io.earthplatform.minecraft.cubic.CubeKey;
import io.earthplatform.minecraft.cubic.CubicLevel;
import io.earthplatform.minecraft.cubic.ServerCubeWorld;
import io.earthplatform.minecraft.cubic.earth.EarthGenerator;
import io.earthplatform.minecraft.cubic.gen.CubeGenerator;
import io.earthplatform.minecraft.cubic.play.EarthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

record EarthSurface(ServerCubeWorld cubes) implements Surface {
    static Surface of(ServerLevel level) {
        return CubicLevel.of(level) instanceof ServerCubeWorld cubes
                ? new EarthSurface(cubes) : null;
    }

    static String refusal(ServerPlayer player, double latitude,
                          double longitude) {
        return EarthRules.refuse(player, latitude, longitude);
    }

    @Override
    public double scale() {
        // NaN when the generator isn't an EarthGenerator; CubicFlight rejects a non-finite scale.
        return cubes.generator() instanceof EarthGenerator generator
                ? generator.grid().metresPerBlock() : Double.NaN;
    }

    @Override
    public int height(BlockPos pos) {
        CubeGenerator generator = cubes.generator();
        int x = pos.getX();
        int z = pos.getZ();
        generator.prepareNear(x, z);
        return Math.max(generator.surfaceY(x, z), generator.waterY(x, z));
    }

    @Override
    public boolean readyAround(BlockPos pos) {
        int x = pos.getX();
        int z = pos.getZ();
        // The cube rows from (y-15)>>4 to (y+17)>>4 cover arrive's scan of ground ±15 plus its
        // check two blocks up; for y = 64 that is cubes 3 to 5.
        boolean ready = true;
        // Request every cube of the landing column and report whether all are loaded.
        for (int cy = (pos.getY() - 15) >> 4;
             cy <= (pos.getY() + 17) >> 4; cy++) {
            // The cube world must also implement LandingCubes, or this cast throws
            // ClassCastException.
            long key = CubeKey.pack(x >> 4, cy, z >> 4);
            ((LandingCubes) cubes).cubicflight$requestLandingCube(key);
            // A row is tested through its bottom block, cy << 4, since one loaded block means its
            // whole cube is present.
            ready &= loaded(x, cy << 4, z);
        }
        return ready;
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
