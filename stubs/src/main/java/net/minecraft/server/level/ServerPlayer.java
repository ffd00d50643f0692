// Stand-in for Minecraft, no part of the mod.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ServerPlayer extends Player {
    public String getName() {
        return "player";
    }

    /** Prints the message as the player reads it in chat. */
    public void sendSystemMessage(Component message) {
        System.out.println("[" + getName() + "] " + message.getString());
    }
}
