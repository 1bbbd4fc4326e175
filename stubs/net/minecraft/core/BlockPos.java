// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos atY(int y) {
        return new BlockPos(getX, y, getZ);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return atY(getY + distance);
    }

    public boolean closerThan(BlockPos other, double distance) {
        double dx = getX - other.getX, dy = getY - other.getY, dz = getZ - other.getZ;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }
}
