// Stand-in for Minecraft's ServerLevel, with its WorldBorder at the default size.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public static final class WorldBorder {
        public boolean isWithinBounds(BlockPos pos) {
            return Math.abs(pos.getX()) < 29_999_984 && Math.abs(pos.getZ()) < 29_999_984;
        }
    }

    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public WorldBorder getWorldBorder() {
        // A fresh border each call, fixed at the default size; the game's border can be resized.
        return new WorldBorder();
    }

    public long getSeed() {
        return server.seed;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public List<ServerPlayer> players() {
        return server.players.stream().filter(player -> player.level() == this).toList();
    }
}
