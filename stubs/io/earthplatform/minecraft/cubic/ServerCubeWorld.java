// Stand-in for Earth Platform's ServerCubeWorld: cubes load on the tick after a request, unload unwatched.
package io.earthplatform.minecraft.cubic;

import io.earthplatform.minecraft.cubic.earth.EarthGenerator;
import io.earthplatform.minecraft.cubic.gen.CubeGenerator;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerCubeWorld implements CubicLevel {
    static final Map<ServerLevel, ServerCubeWorld> WORLDS = new WeakHashMap<>();
    private static final int VIEW = 2;
    private final ServerLevel level;
    private final EarthGenerator generator;
    private final Set<Long> cubes = new HashSet<>();
    private final Set<Long> requested = new HashSet<>();
    private int ticks;

    ServerCubeWorld(ServerLevel level) {
        this.level = level;
        this.generator = new EarthGenerator(level.registryAccess().registryOrThrow(Registries.BIOME));
        NeoForge.EVENT_BUS.addListener((LevelTickEvent.Post event) -> {
            if (event.getLevel() != level) return;
            ticks++;
            for (long key : requested) generator.prepareNear(CubeKey.x(key) * 16, CubeKey.z(key) * 16);
            cubes.addAll(requested);
            requested.clear();
            unload(VIEW, VIEW);
        });
    }

    boolean request(long key, boolean force) {
        return !cubes.contains(key) && watched(key, VIEW, VIEW, force) && requested.add(key);
    }

    void unload(int horizontal, int vertical) {
        cubes.removeIf(key -> !watched(key, horizontal, vertical, false));
    }

    boolean watched(long key, int horizontal, int vertical, boolean forced) {
        for (ServerPlayer player : level.players()) {
            BlockPos pos = player.blockPosition();
            if (Math.abs(CubeKey.x(key) - (pos.getX() >> 4)) <= horizontal && Math.abs(CubeKey.z(key) - (pos.getZ() >> 4)) <= horizontal
                    && Math.abs(CubeKey.y(key) - (pos.getY() >> 4)) <= vertical) return true;
        }
        return forced;
    }

    public CubeGenerator generator() {
        return generator;
    }

    public Long cubeAtBlock(int x, int y, int z) {
        long key = CubeKey.pack(x >> 4, y >> 4, z >> 4);
        return cubes.contains(key) ? key : null;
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
