// Stand-in for ultraFLIGHT's Vector3d.
package dev.spacemakers.ultraflight.math;

public record Vector3d(double x, double y, double z) {
}
