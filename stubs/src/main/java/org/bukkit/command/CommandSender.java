// A stand-in for the 1.12 game server, not the server.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
