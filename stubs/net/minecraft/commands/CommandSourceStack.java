// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        // The game checks the source entity's type; here only null fails.
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
