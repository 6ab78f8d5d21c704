// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	// the running server, set when it starts
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
