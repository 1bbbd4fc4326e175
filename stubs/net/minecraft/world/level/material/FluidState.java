// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/**
 * Each state here has at most one tag, unlike game fluids.
 */
public record FluidState(TagKey<FluidState> tag) {
    public boolean isEmpty() {
        return tag == null;
    }

    public boolean is(TagKey<FluidState> other) {
        return other.equals(tag);
    }
}
