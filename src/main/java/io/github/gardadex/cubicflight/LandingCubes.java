package io.github.gardadex.cubicflight;

/**
 * Lets a cube world be asked to load the cube at a packed cube key.
 */
public interface LandingCubes {
    void cubicflight$requestLandingCube(long key);
}
