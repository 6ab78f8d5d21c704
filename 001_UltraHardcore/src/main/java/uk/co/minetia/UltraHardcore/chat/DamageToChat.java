package uk.co.minetia.UltraHardcore.chat;

import org.bukkit.entity.Player;

/**
 * One player's running damage and the ticks since they last took any.
 */
public class DamageToChat {

	private Player player;

	// damage in half hearts
	private int totalDamage;

	// ticks since the last damage
	private int ticksAgo = 0;

	public DamageToChat(Player player, int damage) {
		this.player = player;
		this.totalDamage = damage;
	}

	public Player getPlayer() {
		return player;
	}

	public int getTotalDamage() {
		return totalDamage;
	}

	/*
	 * Adds to the total and starts counting the ticks again
	 */
	public void addDamage(int damage) {
		totalDamage += damage;
		ticksAgo = 0;
	}

	public void incrementTicks() {
		ticksAgo++;
	}

	public int getTicksAgo() {
		return ticksAgo;
	}

}
