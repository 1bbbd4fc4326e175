// Stand-in for Earth Platform's SableWind.
package io.earthplatform.minecraft.cubic.compat;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import java.lang.reflect.Method;
import net.minecraft.server.level.ServerLevel;

public final class SableWind {
    public static Method lookUp() {
        try {
            return SubLevelContainer.class.getMethod("getContainer", ServerLevel.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
