// Stand-in for the Bukkit server API.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new ArrayList<>();
	private JavaPlugin plugin;
	private Map<?, ?> commands;

	public Server() { Bukkit.server = this; }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	/** Creates the main class that plugin.yml on the class path names, with its data folder, and enables it. */
	public JavaPlugin load(File dataFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		commands = (Map<?, ?>) description.get("commands");
		plugin.init(this, dataFolder);
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name) {
		Player player = new Player(this, name);
		players.add(player);
		return player;
	}

	public void broadcastMessage(String message) {
		players.forEach(player -> player.sendMessage(message));
		System.out.println(message);
	}

	/** Only a command that plugin.yml declares reaches the plug-in, with the rest of the line as args. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (Object name : commands.keySet())
			if (words[0].equalsIgnoreCase((String) name))
				return plugin.onCommand(sender, new Command((String) name), words[0], Arrays.copyOfRange(words, 1, words.length));
		return false;
	}

	public static class PluginManager {
		private final List<Listener> listeners = new ArrayList<>();

		public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

		/** Hands the event to each @EventHandler method whose parameter takes it, and returns it. */
		public <T extends Event> T callEvent(T event) {
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
			return event;
		}
	}

	/** The server's tick loop, advanced by the caller. */
	public static class BukkitScheduler {
		private record Task(Runnable run, long due, long period) {}

		private final Map<Integer, Task> tasks = new TreeMap<>();
		private int lastId;
		private long now;

		public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
			return scheduleSyncRepeatingTask(plugin, run, delay, 0);
		}

		/** Runs after delay ticks (at least one), then every period ticks while period is above 0. */
		public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
			tasks.put(++lastId, new Task(run, now + Math.max(1, delay), period));
			return lastId;
		}

		public void cancelTask(int id) { tasks.remove(id); }

		public void tick(long ticks) {
			for (long end = now + ticks; now < end;) {
				now++;
				for (int id : new ArrayList<>(tasks.keySet())) {
					Task task = tasks.get(id);
					if (task == null || task.due != now)
						continue;
					if (task.period > 0)
						tasks.put(id, new Task(task.run, now + task.period, task.period));
					else
						tasks.remove(id);
					task.run.run();
				}
			}
		}
	}
}
