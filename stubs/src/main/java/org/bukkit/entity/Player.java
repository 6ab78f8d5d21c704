// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftServer;

public class Player extends LivingEntity {

	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final long firstPlayed = System.currentTimeMillis();
	protected boolean online = true;
	protected int health = 20, food = 20;
	protected float saturation = 5;
	protected GameMode gameMode = GameMode.SURVIVAL;
	protected int noDamageTicks, lastDamage;
	protected boolean blocking;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public long getFirstPlayed() {
		return firstPlayed;
	}

	public boolean isOnline() {
		return online;
	}

	public int getHealth() {
		return health;
	}

	public float getSaturation() {
		return saturation;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public int getNoDamageTicks() {
		return noDamageTicks;
	}

	public int getMaximumNoDamageTicks() {
		return 20;
	}

	public int getLastDamage() {
		return lastDamage;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void sendMessage(String message) {
		CraftServer.print("[to " + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		CraftServer.print("[hide] " + player.getName() + " from " + name);
	}

	public void setPlayerListName(String listName) {
		CraftServer.print("[list] " + name + ": " + listName);
	}

	/**
	 * Only prints, and false prints nothing; no ban is kept, unlike Bukkit.
	 */
	public void setBanned(boolean banned) {
		if (banned) {
			CraftServer.print("[ban] " + name);
		}
	}

	public void kickPlayer(String reason) {
		online = false;
		CraftServer.print("[kick] " + name + ": " + reason);
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		CraftServer.print("[teleport] " + name + " to " + location.getWorld().getName() + " " + location);
		return true;
	}
}
