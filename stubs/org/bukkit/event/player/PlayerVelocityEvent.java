// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerVelocityEvent extends Event {
	public PlayerVelocityEvent(Player player) { super(player); }
}
