// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

// the health update the game server sends a player's client
public class Packet8UpdateHealth {

	final int health, food;
	final float saturation;

	public Packet8UpdateHealth(int health, int food, float saturation) {
		this.health = health;
		this.food = food;
		this.saturation = saturation;
	}
}
