/*
 * A static, non-instantiable bridge that returns a server level's sub-level container, typed as
 * Object so callers need no reference to the container type.
 */
package io.github.gardadex.cubicflight;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import net.minecraft.server.level.ServerLevel;

public final class SableServerContainer {
    private SableServerContainer() {}

    public static Object getContainer(ServerLevel level) {
        return SubLevelContainer.getContainer(level);
    }
}
