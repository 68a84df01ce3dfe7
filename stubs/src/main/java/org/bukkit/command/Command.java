// A stand-in for the 1.12 game server, not the server.
package org.bukkit.command;

public class Command {

	private final String usage;

	public Command(String usage) { this.usage = usage; }

	public String getUsage() { return usage; }
}
