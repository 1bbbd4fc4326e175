// Stand-in for Chunks3's CubeGenerator.
package io.github.gardadex.chunks3.gen;

public interface CubeGenerator {
    void prepareNear(int x, int z);

    int surfaceY(int x, int z);

    int waterY(int x, int z);
}
