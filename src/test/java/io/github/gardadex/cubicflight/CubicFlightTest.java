package io.github.gardadex.cubicflight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.util.*;
import org.junit.jupiter.api.Test;

// Runs the server as a user does. Its biomes hold an incomplete tree.
class CubicFlightTest {
    private static final String TICKS = "tick 40", CHART = "chart 45 90", LAND = "/cubicflight surface", LAUNCH = "/cubicflight launchsite";
    private static final String CHUNKS3 = "cubicflight:surface 626172.50 86 -351345.50", HOME = "minecraft:overworld 900.00 64 -450.00";

    private static String run(String mods, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "host.Launcher"));
        command.addAll(List.of(mods.split(" ")));
        Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream console = server.getOutputStream()) {
            console.write(String.join("\n", lines).getBytes());
        }
        return new String(server.getInputStream().readAllBytes());
    }

    @Test
    void startsWithExactlyOneEngine() throws Exception {
        String refusal = "Mod cubicflight failed to load: Install exactly one cubic engine";
        assertTrue(run("").contains(refusal));
        assertTrue(run("chunks3 earthplatform").contains(refusal));
    }

    @Test
    void landsWithChunks3AtProjectedColumn() throws Exception {
        assertTrue(run("chunks3", CHART, LAND, TICKS, "where").endsWith(CHUNKS3 + "\n"));
    }

    @Test
    void landsWithEarthPlatformOnTicketedColumnAndLaunchesBackToChart() throws Exception {
        String console = run("earthplatform", CHART, LAND, TICKS, "where", LAUNCH, "where");
        assertTrue(console.endsWith("earthplatform:cubic 313086.50 64 -175672.50\n" + HOME + "\n"));
    }

    @Test
    void offDropsPendingAndAutomaticLanding() throws Exception {
        String console = run("chunks3", CHART, LAND, TICKS, LAUNCH, LAND, "/cubicflight off", TICKS, "space", CHART, TICKS, "where");
        assertTrue(console.endsWith("Automatic cubic landings disabled.\n" + HOME + "\n"));
    }

    @Test
    void landsAutomaticallyOnlyAfterSpace() throws Exception {
        String console = run("chunks3", CHART, LAND, TICKS, LAUNCH, TICKS, "where", "space", "tick 1", CHART, TICKS, "where");
        assertTrue(console.endsWith(HOME + "\nLoading Earth terrain. Stay here until arrival.\n" + CHUNKS3 + "\n"));
    }

    @Test
    void sableLookupLinksWind() throws Exception {
        assertTrue(run("earthplatform sable").contains("Sable wind linked."));
        assertTrue(run("earthplatform").contains("Sable wind not linked."));
    }

    @Test
    void refusals() throws Exception {
        assertTrue(run("chunks3", CHART, "takeoff", LAND, "space", LAND, "chart 86 0", LAND, CHART, LAND, LAND).matches(
                "(?s).*craft first.\n[^\n]*craft first.\nLanding requires a mapped latitude within 85 degrees.*\n.*arrival.\nYour Earth landing is already loading.\n"));
        assertTrue(run("earthplatform", "chart 61 0", LAND).endsWith("Earth Platform has no elevation data beyond 60 N and 56 S.\n"));
        assertTrue(run("chunks3", CHART, LAUNCH).endsWith("Stand on a supported cubic surface and dismount first.\n"));
    }

    @Test
    void stepOfThreeBlocksCancelsLanding() throws Exception {
        assertTrue(run("chunks3", CHART, LAND, "step 903 64 -450", TICKS).endsWith("Landing canceled after movement or timeout.\n"));
        assertTrue(run("chunks3", CHART, LAND, "step 902 64 -450", TICKS, "where").contains("cubicflight:surface"));
    }
}
