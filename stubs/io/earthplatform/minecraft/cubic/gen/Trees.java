// Stand-in for Earth Platform's Trees.
package io.earthplatform.minecraft.cubic.gen;

import java.util.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class Trees {
    public record Added(boolean rooted, int decorators) {
    }

    public Added added(PlacedFeature feature) {
        return feature.feature().value().config() instanceof TreeConfiguration tree
                ? new Added(tree.rootPlacer.isPresent(), tree.decorators.size()) : null;
    }

    public List<Added> collect(Iterable<Biome> biomes) {
        List<Added> trees = new ArrayList<>();
        biomes.forEach(biome -> biome.features().stream().map(this::added).filter(Objects::nonNull).forEach(trees::add));
        return trees;
    }
}
