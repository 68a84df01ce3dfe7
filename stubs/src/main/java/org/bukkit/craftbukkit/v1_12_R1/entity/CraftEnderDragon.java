// A stand-in for the 1.12 game server, not the server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityEnderDragon;

import org.bukkit.Location;
import org.bukkit.entity.EnderDragon;

public class CraftEnderDragon extends EnderDragon {

	private final EntityEnderDragon handle = new EntityEnderDragon(this);

	public CraftEnderDragon(Location location) {
		super(location);
		handle.yaw = location.yaw;
	}

	public EntityEnderDragon getHandle() { return handle; }

	/** The yaw comes from the handle. */
	@Override
	public Location getLocation() {
		Location at = super.getLocation();
		at.yaw = handle.yaw;
		return at;
	}
}
