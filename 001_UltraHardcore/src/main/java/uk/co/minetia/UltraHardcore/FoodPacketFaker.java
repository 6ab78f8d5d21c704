package uk.co.minetia.UltraHardcore;

import net.minecraft.server.Packet8UpdateHealth;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Sends a player's client their real health and saturation with a fake food level. No real value
 * changes.
 */
public class FoodPacketFaker implements Runnable {

	private Player player;
	private int food;

	public FoodPacketFaker(Player player, int food) {
		this.player = player;
		this.food = food;
	}

	@Override
	public void run() {
		// send the health update packet straight to the player's connection
		((CraftPlayer) player).getHandle().netServerHandler.sendPacket(new Packet8UpdateHealth(player.getHealth(), food, player.getSaturation()));
	}

}
