// A stand-in for the 1.12 game server, not the server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

	public Location location;
	Entity passenger, vehicle;
	private String customName;
	private boolean customNameVisible;

	public Entity(Location location) { this.location = location; }

	public Location getLocation() {
		return new Location(location.world, location.x, location.y, location.z, location.yaw, location.pitch);
	}

	public Entity getPassenger() { return passenger; }

	/**
	 * Unlike Bukkit, this does not eject the previous passenger, whose vehicle link stays set.
	 */
	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
		passenger.vehicle = this;
	}

	/** Gets off the vehicle, where the vehicle is. */
	public void leaveVehicle() {
		location = getLocation();
		if (vehicle != null) vehicle.passenger = null;
		vehicle = null;
	}

	public void remove() {
		location.world.entities.remove(this);
		if (passenger != null) passenger.leaveVehicle();
	}

	public String getCustomName() { return customName; }

	public void setCustomName(String name) { customName = name; }

	public boolean isCustomNameVisible() { return customNameVisible; }

	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
