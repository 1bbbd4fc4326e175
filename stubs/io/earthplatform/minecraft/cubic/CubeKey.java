// Stand-in for Earth Platform's CubeKey.
package io.earthplatform.minecraft.cubic;

public final class CubeKey {
    public static long pack(int x, int y, int z) {
        return (long) x << 42 | ((long) z & 0x3FFFFF) << 20 | y & 0xFFFFF;
    }

    static int x(long key) {
        return (int) (key >> 42);
    }

    static int y(long key) {
        return (int) (key << 44 >> 44);
    }

    static int z(long key) {
        return (int) (key << 22 >> 42);
    }
}
