/*
 * Moves players between an ultraFLIGHT Earth chart in the overworld and a cubic terrain dimension,
 * backed by either Earth Platform or chunks3. The surface command, or an automatic trigger on
 * touchdown, projects the player's body direction onto block coordinates with Web Mercator, starts
 * an asynchronous ground-height lookup and records a pending Landing. Each player tick then polls
 * that Landing until the terrain is ready, and arrive teleports the player onto a clear block. The
 * launchsite command inverts the projection to send the player back to the chart. Two
 * persistent-data flags stop automatic landings from firing again until the player has been in
 * space.
 */
package io.github.gardadex.cubicflight;

import dev.spacemakers.ultraflight.earth.EarthRebaseController;
import dev.spacemakers.ultraflight.flight.FlightSession;
import dev.spacemakers.ultraflight.math.Vector3d;
import dev.spacemakers.ultraflight.surface.CubeSphere;

import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod("cubicflight")
public final class CubicFlight {
    /**
     * Target dimension when chunks3 is the engine; EARTH is used instead when the earthplatform
     * mod is loaded.
     */
    private static final ResourceKey<Level> SURFACE =
            key("cubicflight:surface");
    private static final ResourceKey<Level> EARTH =
            key("earthplatform:cubic");
    /**
     * Persistent-data flag that lets the next grounded, on-foot touchdown on the overworld chart
     * start a landing by itself.
     */
    private static final String AUTO = "cubicflight_auto";
    /**
     * While set, this flag holds off automatic landing until the player has been in space once, so
     * arriving on the chart after a launch doesn't trigger a landing straight back.
     */
    private static final String WAIT_FOR_SPACE =
            "cubicflight_wait_for_space";

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse(id));
    }

    /**
     * One in-progress landing: the block the player must stay near, the projected column, the
     * pending ground height, and the game tick after which the landing is abandoned.
     */
    private record Landing(BlockPos source, BlockPos column,
                           CompletableFuture<Integer> ground,
                           long deadline) {
    }

    /**
     * Pending landings per player; an entry's presence routes tick into finishLanding, and weak
     * keys let entries for discarded player objects drop out.
     */
    private final WeakHashMap<ServerPlayer, Landing> pending =
            new WeakHashMap<>();
    /**
     * Earth's WGS 84 equatorial radius in metres, the sphere radius for the Mercator projection in
     * land and its inverse in launch.
     */
    private static final double RADIUS = 6_378_137.0;

    public CubicFlight() {
        // The two checks are equal when both engines or neither are loaded, and either case stops
        // construction.
        if (earthPlatform() == ModList.get().isLoaded("chunks3"))
            throw new IllegalStateException(
                    "Install exactly one cubic engine: Earth Platform alpha.73 or Chunks3 alpha.1.");
        // Only the chunks3 path registers a generator here, for the SURFACE dimension.
        if (!earthPlatform()) ChunksSurface.register(SURFACE);
        NeoForge.EVENT_BUS.addListener(this::commands);
        NeoForge.EVENT_BUS.addListener(this::tick);
    }

    private static boolean earthPlatform() {
        return ModList.get().isLoaded("earthplatform");
    }

    /**
     * Picks the wrapper that matches the loaded engine; a null level, or a level without a server
     * cube world, gives null.
     */
    private static Surface surface(ServerLevel level) {
        if (level == null) return null;
        return earthPlatform() ? EarthSurface.of(level)
                : ChunksSurface.of(level);
    }

    private void commands(RegisterCommandsEvent event) {
        // Three subcommands: surface starts a landing, launchsite returns the player to the chart,
        // and off clears the pending landing and both automatic flags.
        event.getDispatcher().register(
                Commands.literal("cubicflight")
                        .then(Commands.literal("surface").executes(context ->
                                land(context.getSource().getPlayerOrException())))
                        .then(Commands.literal("launchsite").executes(context ->
                                launch(context.getSource().getPlayerOrException())))
                        .then(Commands.literal("off").executes(context -> {
                            ServerPlayer player =
                                    context.getSource().getPlayerOrException();
                            pending.remove(player);
                            player.getPersistentData().remove(AUTO);
                            player.getPersistentData().remove(WAIT_FOR_SPACE);
                            player.sendSystemMessage(Component.literal(
                                    "Automatic cubic landings disabled."));
                            return 1;
                        })));
    }

    /**
     * A pending landing takes priority and blocks the automatic trigger until it ends. Otherwise
     * the trigger fires only for a grounded, on-foot overworld player who has AUTO set, is outside
     * space and has no WAIT_FOR_SPACE.
     */
    private void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Landing landing = pending.get(player);
        if (landing != null) {
            finishLanding(player, landing);
            return;
        }
        if (!player.getPersistentData().getBoolean(AUTO)) return;
        if (player.level().dimension() != Level.OVERWORLD) return;
        if (EarthRebaseController.isInSpace(player)) {
            // Reaching space clears the wait, so the next touchdown on the chart may land
            // automatically.
            player.getPersistentData().remove(WAIT_FOR_SPACE);
            return;
        }
        if (player.getPersistentData().getBoolean(WAIT_FOR_SPACE)) return;
        if (!player.onGround() || !onFoot(player)) return;
        // AUTO is cleared before trying, so a refused landing isn't retried every tick; arrive
        // sets it again on success.
        player.getPersistentData().remove(AUTO);
        land(player);
    }

    /**
     * True only for a living player who rides nothing, carries no passenger, and is in neither an
     * ultraFLIGHT flight session nor an EVA session.
     */
    private static boolean onFoot(ServerPlayer player) {
        return player.isAlive() && !player.isPassenger()
                && !player.isVehicle() && !FlightSession.isFlying(player)
                && !FlightSession.isEva(player);
    }

    /**
     * Returns 0 so that a command handler can send the message and give the failed result in one
     * expression.
     */
    private static int fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message));
        return 0;
    }

    /**
     * Validates the player, projects the chart direction to a target column and queues an async
     * height lookup; the 1 it returns means the landing is queued, not that the player has
     * arrived.
     */
    private int land(ServerPlayer player) {
        if (player.level().dimension() != Level.OVERWORLD || !onFoot(player)
                || EarthRebaseController.isInSpace(player) || !player.onGround())
            return fail(player, "Stand on ultraFLIGHT Earth's chart and exit your craft first.");
        Vector3d direction = EarthRebaseController.bodyDirection(player);
        if (direction == null)
            return fail(player, "This world has no active ultraFLIGHT Earth chart.");
        ServerLevel target = player.server.getLevel(earthPlatform() ? EARTH : SURFACE);
        Surface surface = surface(target);
        if (surface == null)
            return fail(player, "The selected cubic dimension is unavailable.");
        // EarthSurface yields NaN when its generator is not an EarthGenerator, and the finiteness
        // check below turns that into a refusal.
        double scale = surface.scale();
        double latitude = CubeSphere.latitudeOf(direction);
        double longitude = CubeSphere.longitudeOf(direction);
        // Near the poles tan grows without bound, so latitude is capped at 85 degrees to keep the
        // Mercator z finite.
        if (!Double.isFinite(scale) || !Double.isFinite(latitude)
                || !Double.isFinite(longitude) || Math.abs(latitude) > 85.0)
            return fail(player,
                    "Landing requires a mapped latitude within 85 degrees of the equator.");
        // Longitude in radians times the radius, divided by metres per block. Example: longitude
        // 90 at scale 16 gives 1.5708 × 6378137 / 16 ≈ 626172.
        double projectedX = Math.toRadians(longitude) * RADIUS
                / scale;
        // The minus sign sends north to negative z; latitude 0 gives ln tan 45° = 0, so z = 0.
        double projectedZ = -Math.log(Math.tan(
                Math.PI / 4.0 + Math.toRadians(latitude) / 2.0))
                * RADIUS / scale;
        // Y plays no part here; containing floors each coordinate to pick the block column.
        BlockPos column = BlockPos.containing(projectedX, 0.0, projectedZ);
        if (!target.getWorldBorder().isWithinBounds(column))
            return fail(player, "Landing lies outside the world border.");
        if (pending.containsKey(player))
            return fail(player, "Your Earth landing is already loading.");
        // With earthplatform, EarthRules can veto the coordinates by returning a message; null
        // means the landing is allowed.
        if (earthPlatform()) {
            String refusal = EarthSurface.refusal(player, latitude, longitude);
            if (refusal != null) return fail(player, refusal);
        }
        // Height generation runs on the IO pool so the server tick isn't blocked, and
        // finishLanding polls the future.
        CompletableFuture<Integer> ground = CompletableFuture.supplyAsync(
                () -> surface.height(column), Util.ioPool());
        // The deadline is 12000 game ticks after the request for earthplatform and 2400 for
        // chunks3.
        pending.put(player, new Landing(player.blockPosition(), column, ground,
                player.level().getGameTime() + (earthPlatform() ? 12000 : 2400)));
        player.sendSystemMessage(Component.literal(
                "Loading Earth terrain. Stay here until arrival."));
        return 1;
    }

    /**
     * Runs each tick while a landing is pending. Moving 3 or more blocks from the start, leaving
     * the ground or the overworld, mounting, or passing the deadline cancels it; otherwise it
     * waits for the height, then for the cubes around the column, then arrives.
     */
    private void finishLanding(ServerPlayer player, Landing landing) {
        if (player.level().dimension() != Level.OVERWORLD || !onFoot(player)
                || !player.onGround()
                || !landing.source().closerThan(player.blockPosition(), 3.0)
                || player.level().getGameTime() > landing.deadline()) {
            pending.remove(player);
            fail(player, "Landing canceled after movement or timeout.");
            return;
        }
        if (!landing.ground().isDone()) return;
        ServerLevel target = player.server.getLevel(earthPlatform() ? EARTH : SURFACE);
        Surface surface = surface(target);
        // The surface is looked up again on each poll, so a target level that has gone missing
        // also ends the landing.
        if (landing.ground().isCompletedExceptionally() || surface == null) {
            pending.remove(player);
            fail(player, "Earth terrain could not be loaded at this location.");
            return;
        }
        int ground = landing.ground().join();
        // If the cubes aren't ready, the entry stays and the check repeats next tick; with
        // earthplatform this call also requests the missing cubes.
        if (!surface.readyAround(landing.column().atY(ground))) return;
        // The entry is removed before arrive, so a failed arrival ends this landing instead of
        // repeating it.
        pending.remove(player);
        arrive(player, target, surface, landing.column(), ground);
    }

    /**
     * Scans the column downward for a loaded solid or water block with two clear blocks above it,
     * and teleports the player onto it.
     */
    private static int arrive(ServerPlayer player, ServerLevel target,
                              Surface surface, BlockPos column,
                              int ground) {
        int x = column.getX();
        int z = column.getZ();
        // The top is at least 12 above the ground, or the sky top when that is higher. Example:
        // ground 70 and skyTop 60 give 82, so the scan starts at min(82, 85) = 82; a skyTop of 100
        // starts it at 85.
        int sky = Math.max(ground + 12, surface.skyTop(x, z));
        BlockPos landing = null;
        for (int y = Math.min(sky, ground + 15);
             y >= ground - 15; y--) {
            BlockPos candidate = new BlockPos(x, y, z);
            // Both the candidate's cube and the cube two blocks up must be loaded, or the headroom
            // checks would read unloaded space.
            if (!surface.loaded(x, y, z) || !surface.loaded(x, y + 2, z))
                continue;
            BlockState state = surface.getBlockState(candidate);
            // Water counts as a floor alongside full collision blocks, which matches height
            // returning the water level.
            if (!state.isCollisionShapeFullBlock(target, candidate)
                    && !state.getFluidState().is(FluidTags.WATER))
                continue;
            // Both the feet block and the head block above the floor must pass headroom.
            if (!headroom(surface, target, candidate.above()))
                continue;
            if (!headroom(surface, target, candidate.above(2))) continue;
            landing = candidate;
            break;
        }
        if (landing == null)
            return fail(player, "No clear landing in this column. Move on the chart and try again.");
        // Feet go one block above the floor, centred in the column.
        player.teleportTo(target, x + 0.5, landing.getY() + 1, z + 0.5,
                player.getYRot(), player.getXRot());
        // The teleport may not move the player, so the level is checked rather than assumed.
        if (player.level() != target)
            return fail(player, "Dimension transfer was refused.");
        player.resetFallDistance();
        // Re-arms the automatic trigger, while WAIT_FOR_SPACE holds it off until the player has
        // been in space.
        player.getPersistentData().putBoolean(AUTO, true);
        player.getPersistentData().putBoolean(WAIT_FOR_SPACE, true);
        return 1;
    }

    /**
     * True for a block the player can occupy: no collision shape, no fluid, not fire and not
     * powder snow.
     */
    private static boolean headroom(Surface surface,
                                    ServerLevel level,
                                    BlockPos feet) {
        BlockState state = surface.getBlockState(feet);
        return state.getCollisionShape(level, feet).isEmpty()
                && state.getFluidState().isEmpty()
                && !state.is(BlockTags.FIRE)
                && !state.is(Blocks.POWDER_SNOW);
    }

    /**
     * Reverses the landing projection from the player's current block coordinates and places the
     * player on the ultraFLIGHT chart.
     */
    private static int launch(ServerPlayer player) {
        Surface surface = surface(player.serverLevel());
        if (!onFoot(player) || player.level().dimension() != (earthPlatform() ? EARTH : SURFACE)
                || surface == null)
            return fail(player,
                    "Stand on a supported cubic surface and dismount first.");
        double scale = surface.scale();
        // Inverse Mercator: latitude is atan(sinh(-z × scale / R)) in degrees, so z = 0 maps to
        // the equator.
        double latitude = Math.toDegrees(Math.atan(Math.sinh(
                -player.getZ() * scale / RADIUS)));
        double longitude = Math.toDegrees(
                player.getX() * scale / RADIUS);
        // The small margins over 85 and 180 let in columns from land's projection despite
        // rounding.
        if (!Double.isFinite(latitude) || !Double.isFinite(longitude)
                || Math.abs(latitude) > 85.001
                || Math.abs(longitude) > 180.001)
            return fail(player, "This column lies outside the supported chart.");
        if (!EarthRebaseController.landAtDirection(player, "earth",
                CubeSphere.directionFromLatLon(latitude, longitude)))
            return fail(player, "The Earth launch chart is unavailable.");
        // Stops an automatic landing on arrival at the chart until the player reaches space.
        player.getPersistentData().putBoolean(WAIT_FOR_SPACE, true);
        player.resetFallDistance();
        return 1;
    }
}
