// Stand-in for Chunks3's Cubic.
package io.github.gardadex.chunks3;

import io.github.gardadex.chunks3.gen.CubeGenerator;
import java.nio.file.Path;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class Cubic {
    public static void register(ResourceKey<Level> dimension, BiFunction<ServerLevel, Path, CubeGenerator> factory) {
        CubicLevel.GENERATORS.put(dimension, factory);
    }
}
