// Stand-in for Minecraft's CommandSourceStack (the host is not served here): the player running a
// client command; failures go to the chat, which the stand-in game prints.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    public void sendFailure(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
