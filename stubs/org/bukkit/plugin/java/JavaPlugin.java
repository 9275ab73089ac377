// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private FileConfiguration config;

	public final void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public Server getServer() { return server; }

	/**
	 * Unlike Bukkit, the config.yml bundled in the plug-in jar never supplies defaults; only the
	 * data folder's file is read.
	 */
	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		config.file.getParentFile().mkdirs();
		try {
			Files.writeString(config.file.toPath(), new Yaml().dumpAsMap(config.values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/** The data folder's config.yml. A number comes back in any form it was stored in; absent, it is 0. */
	public static class FileConfiguration {
		private final File file;
		private final Map<String, Object> values = new LinkedHashMap<>();

		FileConfiguration(File file) throws IOException {
			this.file = file;
			if (file.exists())
				values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
		}

		/**
		 * Paths are flat keys here; Bukkit splits them on dots into sections.
		 */
		public boolean contains(String path) { return values.containsKey(path); }

		public void set(String path, Object value) { values.put(path, value); }

		public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

		public double getDouble(String path) { return values.get(path) instanceof Number n ? n.doubleValue() : 0; }

		public long getLong(String path) { return (long) getDouble(path); }
	}
}
