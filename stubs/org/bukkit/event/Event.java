// Stand-in for the Bukkit server API.
package org.bukkit.event;

import org.bukkit.entity.*;

public abstract class Event {
	private final Entity entity;
	private boolean cancelled;

	protected Event(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public Player getPlayer() { return (Player) entity; }

	/**
	 * Every event is cancellable here, unlike Bukkit.
	 */
	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
