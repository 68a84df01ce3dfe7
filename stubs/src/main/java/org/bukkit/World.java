// A stand-in for the 1.12 game server, not the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	/** Blocks by "x y z"; a place that holds none is AIR. */
	public final Map<String, Material> blocks = new HashMap<String, Material>();
	public final List<Entity> entities = new ArrayList<Entity>();

	/** Only ENDER_DRAGON is known. */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity dragon = new CraftEnderDragon(new Location(this, location.x, location.y, location.z, location.yaw, 0));
		entities.add(dragon);
		return dragon;
	}
}
