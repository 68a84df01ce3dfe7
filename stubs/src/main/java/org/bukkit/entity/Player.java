// A stand-in for the 1.12 game server, not the server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final Collection<String> permissions;
	private final PrintStream out;

	public Player(String name, Location location, Collection<String> permissions, PrintStream out) {
		super(location);
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() { return name; }

	/** While riding: the vehicle's position with the player's own yaw and pitch. */
	@Override
	public Location getLocation() {
		if (vehicle == null) return super.getLocation();
		Location at = vehicle.getLocation();
		at.yaw = location.yaw;
		at.pitch = location.pitch;
		return at;
	}

	public World getWorld() { return location.world; }

	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	/** Dropped once the player has left. */
	public void sendMessage(String message) {
		if (Bukkit.getOnlinePlayers().contains(this)) out.println("[" + name + "] " + message);
	}
}
