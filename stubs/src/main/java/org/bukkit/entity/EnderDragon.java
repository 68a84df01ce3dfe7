// A stand-in for the 1.12 game server, not the server.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends Entity {

	public EnderDragon(Location location) { super(location); }
}
