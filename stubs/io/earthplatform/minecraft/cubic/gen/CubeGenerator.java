// Stand-in for Earth Platform's CubeGenerator.
package io.earthplatform.minecraft.cubic.gen;

public interface CubeGenerator {
    void prepareNear(int x, int z);

    int surfaceY(int x, int z);

    int waterY(int x, int z);
}
