// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.CraftServer;

// the console
public class CommandSender {

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void sendMessage(String message) {
		CraftServer.print("[console] " + message);
	}
}
