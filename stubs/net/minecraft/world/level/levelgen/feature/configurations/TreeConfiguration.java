// Stand-in for Minecraft's TreeConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.*;

/**
 * The game holds placer and decorator objects, not strings.
 */
public class TreeConfiguration {
    public final Optional<String> rootPlacer;
    public final List<String> decorators;

    public TreeConfiguration(Optional<String> rootPlacer, List<String> decorators) {
        this.rootPlacer = rootPlacer;
        this.decorators = decorators;
    }
}
