// A stand-in for the 1.12 game server, not the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	public static Server getServer() { return server; }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }

	public static Collection<Player> getOnlinePlayers() { return server.players; }

	/**
	 * This matches whole names only, ignoring case, whereas Bukkit also falls back to a name
	 * prefix.
	 */
	public static Player getPlayer(String name) {
		for (Player player : server.players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	public static void broadcastMessage(String message) { server.out.println(message); }
}
