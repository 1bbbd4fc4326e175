// Stand-in for Earth Platform's CubicLevel.
package io.earthplatform.minecraft.cubic;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public interface CubicLevel {
    ResourceKey<Level> CUBIC = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("earthplatform:cubic"));

    static CubicLevel of(ServerLevel level) {
        return level.dimension() == CUBIC ? ServerCubeWorld.WORLDS.computeIfAbsent(level, ServerCubeWorld::new) : null;
    }
}
