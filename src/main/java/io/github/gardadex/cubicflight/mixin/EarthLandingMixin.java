/*
 * Adds landing tickets to the earth platform's server cube world. Requesting a landing cube
 * records an expiry 80 ticks ahead on the world's shadowed tick counter and issues a forced
 * request for that cube. While a ticket exists, the watched check reports the cube as watched.
 * Each unload call first drops the tickets whose expiry has been reached, so a ticket lives until
 * the next unload at or after its expiry.
 */
package io.github.gardadex.cubicflight.mixin;

import io.github.gardadex.cubicflight.LandingCubes;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.earthplatform.minecraft.cubic.ServerCubeWorld", remap = false)
abstract class EarthLandingMixin implements LandingCubes {
    @Shadow private int ticks;

    // Cube key -> tick at which the landing ticket expires.
    @Unique private final Map<Long, Integer> cubicflight$landingTickets = new HashMap<>();

    @Invoker("request")
    public abstract boolean cubicflight$request(long key, boolean force);

    @Override
    public void cubicflight$requestLandingCube(long key) {
        // For example, at ticks 1000 the ticket expires at 1080, and requesting the same key again
        // replaces the expiry.
        this.cubicflight$landingTickets.put(key, this.ticks + 80);
        this.cubicflight$request(key, true);
    }

    @Inject(method = "unload", at = @At("HEAD"))
    private void cubicflight$expire(int x, int y, CallbackInfo info) {
        // Comparing the difference instead of expiry <= ticks keeps the test correct if the
        // counter wraps past the int maximum.
        this.cubicflight$landingTickets.values().removeIf(expiry -> expiry - this.ticks <= 0);
    }

    // Cubes with a live landing ticket count as watched so they stay loaded.
    @Inject(method = "watched(JIIZ)Z", at = @At("HEAD"), cancellable = true)
    private void cubicflight$keep(long key, int x, int y, boolean forced, CallbackInfoReturnable<Boolean> returnable) {
        if (this.cubicflight$landingTickets.containsKey(key)) {
            returnable.setReturnValue(true);
        }
    }
}
