// Stand-in for the Bukkit server API.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
}
