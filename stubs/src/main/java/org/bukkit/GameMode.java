// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
