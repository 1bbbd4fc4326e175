// Stand-in for Minecraft's PlacedFeature, with its Holder and ConfiguredFeature.
package net.minecraft.world.level.levelgen.placement;

public record PlacedFeature(Holder<ConfiguredFeature> feature) {
    public record Holder<T>(T value) {
    }

    public record ConfiguredFeature(Object config) {
    }
}
