// Stand-in for Minecraft's ServerPlayer, who can neither ride nor die.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final CompoundTag persistentData = new CompoundTag();
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;
    private boolean onGround = true;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        this.server = server;
        this.level = level;
        server.players.add(this);
    }

    public Level level() {
        return level;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void sendSystemMessage(Component message) {
        // Prints to standard output instead of sending a chat packet.
        System.out.println(message.getString());
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isAlive() {
        return true;
    }

    public boolean isPassenger() {
        return false;
    }

    public boolean isVehicle() {
        return false;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Only stores level, position and rotation; the game's teleport also syncs the client.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Does nothing; no fall distance is tracked.
     */
    public void resetFallDistance() {
    }
}
