// Stand-in for Chunks3's ServerCubeWorld: cubes load on the tick after a request.
package io.github.gardadex.chunks3;

import io.github.gardadex.chunks3.gen.CubeGenerator;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class ServerCubeWorld implements CubicLevel {
    private final CubeGenerator generator;
    private final Set<BlockPos> cubes = new HashSet<>();
    private final Set<BlockPos> requested = new HashSet<>();

    ServerCubeWorld(ServerLevel level, CubeGenerator generator) {
        this.generator = generator;
        NeoForge.EVENT_BUS.addListener((LevelTickEvent.Post event) -> {
            if (event.getLevel() != level) return;
            for (BlockPos cube : requested) generator.prepareNear(cube.getX() * 16, cube.getZ() * 16);
            cubes.addAll(requested);
            requested.clear();
        });
    }

    public CubeGenerator generator() {
        return generator;
    }

    public boolean readyAround(BlockPos pos) {
        for (int y = pos.getY() - 16; y <= pos.getY() + 32; y += 16)
            if (cubeAtBlock(pos.getX(), y, pos.getZ()) == null) requested.add(new BlockPos(pos.getX() >> 4, y >> 4, pos.getZ() >> 4));
        return requested.isEmpty();
    }

    public BlockPos cubeAtBlock(int x, int y, int z) {
        BlockPos cube = new BlockPos(x >> 4, y >> 4, z >> 4);
        return cubes.contains(cube) ? cube : null;
    }

    public int skyTop(int x, int z) {
        return Math.max(generator.surfaceY(x, z), generator.waterY(x, z));
    }

    public BlockState getBlockState(BlockPos pos) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (cubeAtBlock(x, y, z) == null) return Blocks.AIR;
        return y <= generator.surfaceY(x, z) ? Blocks.STONE : y <= generator.waterY(x, z) ? Blocks.WATER : Blocks.AIR;
    }
}
