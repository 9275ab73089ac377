// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.*;

public class Player extends Entity implements CommandSender {
	private final Server server;
	private final String name;
	private final List<String> messages = new ArrayList<>();
	private double health = 20;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() { return name; }

	public double getHealth() { return health; }

	/**
	 * Any value is kept, where Bukkit rejects health outside 0 to the maximum.
	 */
	public void setHealth(double health) { this.health = health; }

	public void sendMessage(String message) { messages.add(message); }

	public List<String> getMessages() { return messages; }

	/** Fires the damage event; unless it is cancelled the health is taken, and at 0 the player dies. */
	public void damage(double amount) {
		if (server.getPluginManager().callEvent(new EntityDamageEvent(this, amount)).isCancelled())
			return;
		health -= amount;
		if (health <= 0)
			server.getPluginManager().callEvent(new PlayerDeathEvent(this));
	}
}
