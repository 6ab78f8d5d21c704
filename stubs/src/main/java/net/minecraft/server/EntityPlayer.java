// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

public class EntityPlayer extends EntityHuman {

	public NetServerHandler netServerHandler;

	public EntityPlayer(String name) {
		netServerHandler = new NetServerHandler(name);
	}
}
