/*
 * Applies the same guard to the earth platform's cubic Trees generator. At the head of its added
 * method, a placed feature whose config is a TreeConfiguration lacking a root placer or decorators
 * makes added return null without running its body. Pseudo targeting lets the mixin be skipped
 * when that class is absent.
 */
package io.github.gardadex.cubicflight.mixin;

import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.earthplatform.minecraft.cubic.gen.Trees", remap = false)
abstract class EarthTreeMixin {
    // Skips tree features whose configuration has no root placer or no decorators.
    @Inject(method = "added(Lnet/minecraft/world/level/levelgen/placement/PlacedFeature;)Lio/earthplatform/minecraft/cubic/gen/Trees$Added;", at = @At("HEAD"), cancellable = true)
    private void skipIncompleteTree(PlacedFeature feature, CallbackInfoReturnable<?> returnable) {
        // Only tree configs are checked, and every other feature reaches the original method
        // untouched.
        if (feature.feature().value().config() instanceof TreeConfiguration configuration
                && (configuration.rootPlacer == null || configuration.decorators == null)) {
            // The returned null cancels the rest of added for this feature.
            returnable.setReturnValue(null);
        }
    }
}
