// Stand-in for ultraFLIGHT's CubeSphere (y to the north pole).
package dev.spacemakers.ultraflight.surface;

import dev.spacemakers.ultraflight.math.Vector3d;

public final class CubeSphere {
    public static double latitudeOf(Vector3d direction) {
        return Math.toDegrees(Math.asin(direction.y()));
    }

    public static double longitudeOf(Vector3d direction) {
        return Math.toDegrees(Math.atan2(direction.z(), direction.x()));
    }

    public static Vector3d directionFromLatLon(double latitude, double longitude) {
        double lat = Math.toRadians(latitude), lon = Math.toRadians(longitude);
        return new Vector3d(Math.cos(lat) * Math.cos(lon), Math.sin(lat), Math.cos(lat) * Math.sin(lon));
    }
}
