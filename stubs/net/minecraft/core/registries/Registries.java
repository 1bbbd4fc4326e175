// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
    /**
     * Registry keys get a null parent, not minecraft:root.
     */
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.create(null, ResourceLocation.parse("dimension"));
    public static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.create(null, ResourceLocation.parse("worldgen/biome"));
}
