// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));
    private final ResourceKey<Level> dimension;
    /**
     * Game time starts at zero for each instance, while the game reads it from saved level data.
     */
    private long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void tickTime() {
        gameTime++;
    }

    public long getGameTime() {
        return gameTime;
    }
}
