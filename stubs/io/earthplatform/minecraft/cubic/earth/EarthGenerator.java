// Stand-in for Earth Platform's EarthGenerator: made-up elevation on a Mercator grid.
package io.earthplatform.minecraft.cubic.earth;

import io.earthplatform.minecraft.cubic.gen.*;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;

public final class EarthGenerator implements CubeGenerator {
    public record Grid(double metresPerBlock) {
    }

    private final Grid grid = new Grid(32);
    private final Trees trees = new Trees();
    private final Registry<Biome> biomes;
    private List<Trees.Added> placed;

    public EarthGenerator(Registry<Biome> biomes) {
        this.biomes = biomes;
    }

    public Grid grid() {
        return grid;
    }

    @Override
    public void prepareNear(int x, int z) {
        if (placed == null) placed = trees.collect(biomes);
    }

    @Override
    public int surfaceY(int x, int z) {
        double radians = grid.metresPerBlock() / 6.378137E06;
        double latitude = Math.atan(Math.sinh(-z * radians)), longitude = x * radians;
        return waterY(x, z) + (int) Math.floor(2000 * Math.cos(3 * latitude) * Math.sin(2 * longitude) / grid.metresPerBlock());
    }

    @Override
    public int waterY(int x, int z) {
        return 63;
    }
}
