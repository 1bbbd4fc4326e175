// Stand-in for ultraFLIGHT's Earth chart: 10 blocks a degree, north to -z, ground at y 64.
package dev.spacemakers.ultraflight.earth;

import dev.spacemakers.ultraflight.flight.FlightSession;
import dev.spacemakers.ultraflight.math.Vector3d;
import dev.spacemakers.ultraflight.surface.CubeSphere;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class EarthRebaseController {
    private static final double SCALE = 10;
    private static final String IN_SPACE = "ultraflight_in_space";

    public static Vector3d bodyDirection(ServerPlayer player) {
        double longitude = player.getX() / SCALE, latitude = -player.getZ() / SCALE;
        if (player.level().dimension() != Level.OVERWORLD || Math.abs(longitude) > 180 || Math.abs(latitude) > 90) return null;
        return CubeSphere.directionFromLatLon(latitude, longitude);
    }

    public static boolean isInSpace(ServerPlayer player) {
        return player.getPersistentData().getBoolean(IN_SPACE);
    }

    public static void enterSpace(ServerPlayer player) {
        if (!FlightSession.isEva(player)) FlightSession.start(player, false);
        player.getPersistentData().putBoolean(IN_SPACE, true);
    }

    public static boolean landAtDirection(ServerPlayer player, String body, Vector3d direction) {
        if (!body.equals("earth")) return false;
        player.teleportTo(player.server.getLevel(Level.OVERWORLD), CubeSphere.longitudeOf(direction) * SCALE, 64,
                -CubeSphere.latitudeOf(direction) * SCALE, player.getYRot(), player.getXRot());
        player.setOnGround(true);
        player.getPersistentData().remove(IN_SPACE);
        FlightSession.end(player);
        return true;
    }
}
