// A stand-in for the 1.12 game server, not the server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final String place;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		place = x + " " + y + " " + z;
	}

	public Material getType() {
		Material type = world.blocks.get(place);
		return type == null ? Material.AIR : type;
	}

	/**
	 * This only stores the type, whereas Bukkit's setType also applies block physics.
	 */
	public void setType(Material type) { world.blocks.put(place, type); }
}
