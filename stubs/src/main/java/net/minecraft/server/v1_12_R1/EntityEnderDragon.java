// A stand-in for the 1.12 game server, not the server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEnderDragon;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityEnderDragon {

	public float yaw;
	private final CraftEnderDragon bukkitEntity;

	public EntityEnderDragon(CraftEnderDragon bukkitEntity) { this.bukkitEntity = bukkitEntity; }

	public CraftEnderDragon getBukkitEntity() { return bukkitEntity; }

	/** Dragons pass through blocks, and break the one they come into unless a listener cancels it. */
	public void move(EnumMoveType type, double x, double y, double z) {
		Block block = bukkitEntity.location.add(x, y, z).getBlock();
		if (block.getType() != Material.AIR) {
			EntityExplodeEvent event = new EntityExplodeEvent(bukkitEntity);
			Bukkit.getServer().getPluginManager().callEvent(event);
			if (!event.isCancelled()) block.setType(Material.AIR);
		}
	}
}
