// Stand-in for Chunks3's CubicLevel.
package io.github.gardadex.chunks3;

import io.github.gardadex.chunks3.gen.CubeGenerator;
import java.nio.file.Path;
import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public interface CubicLevel {
    Map<ResourceKey<Level>, BiFunction<ServerLevel, Path, CubeGenerator>> GENERATORS = new HashMap<>();
    Map<ServerLevel, ServerCubeWorld> WORLDS = new WeakHashMap<>();

    static CubicLevel of(ServerLevel level) {
        BiFunction<ServerLevel, Path, CubeGenerator> factory = GENERATORS.get(level.dimension());
        return factory == null ? null : WORLDS.computeIfAbsent(level, key -> new ServerCubeWorld(
                level, factory.apply(level, Path.of("dimensions", level.dimension().location().getPath()))));
    }
}
