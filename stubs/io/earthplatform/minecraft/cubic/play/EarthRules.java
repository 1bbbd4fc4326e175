// Stand-in for Earth Platform's rules: elevation data covers 56 S to 60 N.
package io.earthplatform.minecraft.cubic.play;

import net.minecraft.server.level.ServerPlayer;

public final class EarthRules {
    public static String refuse(ServerPlayer player, double latitude, double longitude) {
        return latitude > 60 || latitude < -56 ? "Earth Platform has no elevation data beyond 60 N and 56 S." : null;
    }
}
