// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event;

// handlers run in this order
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
