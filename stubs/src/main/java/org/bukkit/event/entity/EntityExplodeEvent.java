// A stand-in for the 1.12 game server, not the server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent {

	private final Entity entity;
	private boolean cancelled;

	public EntityExplodeEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
