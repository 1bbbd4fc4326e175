// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.state.BlockState;

public final class BlockTags {
    /**
     * The game keys block tags by Block.
     */
    public static final TagKey<BlockState> FIRE = new TagKey<>("minecraft:fire");
}
