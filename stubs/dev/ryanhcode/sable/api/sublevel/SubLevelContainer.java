// Stand-in for Sable's SubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import java.util.*;
import net.minecraft.world.level.Level;

public final class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, key -> new SubLevelContainer());
    }
}
