// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record Biome(List<PlacedFeature> features) {
}
