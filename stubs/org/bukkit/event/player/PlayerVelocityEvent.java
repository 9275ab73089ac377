// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

/** The host applies the event's velocity to the player after the handlers. */
public class PlayerVelocityEvent extends Event {
	private Vector velocity;

	public PlayerVelocityEvent(Player player, Vector velocity) {
		super(player);
		this.velocity = velocity;
	}

	public Vector getVelocity() { return velocity; }

	public void setVelocity(Vector velocity) { this.velocity = velocity; }
}
