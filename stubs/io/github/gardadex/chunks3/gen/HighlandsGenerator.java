// Stand-in for Chunks3's HighlandsGenerator: highlands shifted by the seed.
package io.github.gardadex.chunks3.gen;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;

public final class HighlandsGenerator implements CubeGenerator {
    private final double phase;
    private final Trees trees = new Trees();
    private final Registry<Biome> biomes;
    private List<Trees.Added> placed;

    public HighlandsGenerator(long seed, Registry<Biome> biomes) {
        this.phase = new Random(seed).nextDouble() * 2 * Math.PI;
        this.biomes = biomes;
    }

    @Override
    public void prepareNear(int x, int z) {
        if (placed == null) placed = trees.collect(biomes);
    }

    @Override
    public int surfaceY(int x, int z) {
        return 80 + (int) Math.round(20 * Math.sin(x / 90.0 + phase) * Math.cos(z / 70.0 + phase));
    }

    @Override
    public int waterY(int x, int z) {
        return 63;
    }
}
