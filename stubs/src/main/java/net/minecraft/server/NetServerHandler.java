// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

import org.bukkit.craftbukkit.CraftServer;

// a player's connection: prints what is sent to the client
public class NetServerHandler {

	private final String name;

	NetServerHandler(String name) {
		this.name = name;
	}

	public void sendPacket(Packet8UpdateHealth packet) {
		CraftServer.print("[packet to " + name + "] health " + packet.health + " food " + packet.food + " saturation " + packet.saturation);
	}
}
