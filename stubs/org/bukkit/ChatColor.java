// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	BLUE, DARK_GRAY, RED;

	@Override
	public String toString() { return "\u00a7" + "98c".charAt(ordinal()); }
}
