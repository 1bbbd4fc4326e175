// Stand-in for ultraFLIGHT's FlightSession.
package dev.spacemakers.ultraflight.flight;

import net.minecraft.server.level.ServerPlayer;

public final class FlightSession {
    private static final String EVA = "ultraflight_eva";

    public static void start(ServerPlayer player, boolean eva) {
        player.getPersistentData().put(EVA, eva);
        player.setOnGround(false);
    }

    public static void end(ServerPlayer player) {
        player.getPersistentData().remove(EVA);
    }

    public static boolean isFlying(ServerPlayer player) {
        return Boolean.FALSE.equals(player.getPersistentData().get(EVA));
    }

    public static boolean isEva(ServerPlayer player) {
        return player.getPersistentData().getBoolean(EVA);
    }
}
