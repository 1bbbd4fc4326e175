/*
 * Redirects the first Class.getMethod call inside the lookUp method of the earth platform's
 * SableWind compat class. The method name and parameter types that lookUp asks for are then
 * resolved on SableServerContainer, whatever class the original call targeted.
 */
package io.github.gardadex.cubicflight.mixin;

import io.github.gardadex.cubicflight.SableServerContainer;

import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "io.earthplatform.minecraft.cubic.compat.SableWind", remap = false)
abstract class SableWindLookupMixin {
    // Resolves the first reflective method lookup against SableServerContainer instead.
    @Redirect(
            method = "lookUp",
            at = @At(
                    value = "INVOKE",
                    ordinal = 0,
                    target = "Ljava/lang/Class;getMethod(Ljava/lang/String;[Ljava/lang/Class;)Ljava/lang/reflect/Method;"
            )
    )
    private static Method findServerContainer(Class<?> type, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        // The original receiver is ignored, and a name missing on SableServerContainer still
        // throws NoSuchMethodException back into lookUp.
        return SableServerContainer.class.getMethod(name, parameterTypes);
    }
}
