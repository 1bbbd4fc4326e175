// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    public final long seed;

    public MinecraftServer(long seed) {
        this.seed = seed;
    }

    // The plains tree is complete; another mod's data left its tree without decorators.
    private final Registry<Biome> biomes = List.of(tree(Optional.empty(), List.of("beehive")), tree(Optional.of("roots"), null))::iterator;

    public RegistryAccess registryAccess() {
        return new RegistryAccess(Map.of(Registries.BIOME, biomes));
    }

    private static Biome tree(Optional<String> rootPlacer, List<String> decorators) {
        return new Biome(List.of(new PlacedFeature(new PlacedFeature.Holder<>(new PlacedFeature.ConfiguredFeature(new TreeConfiguration(rootPlacer, decorators))))));
    }

    /**
     * Creates a level on first request for the overworld or a dimension with a /data JSON file;
     * the game only looks up already loaded levels.
     */
    public ServerLevel getLevel(ResourceKey<Level> key) {
        ResourceLocation id = key.location();
        if (key == Level.OVERWORLD || getClass().getResource("/data/" + id.getNamespace() + "/dimension/" + id.getPath() + ".json") != null)
            return levels.computeIfAbsent(key, dimension -> new ServerLevel(this, dimension));
        return null;
    }

    /**
     * Posts only Post events; the game also posts Pre events.
     */
    public void tickServer() {
        for (ServerLevel level : levels.values()) {
            level.tickTime();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        for (ServerPlayer player : players) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }
}
