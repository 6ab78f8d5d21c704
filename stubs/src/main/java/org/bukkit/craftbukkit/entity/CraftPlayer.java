// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.craftbukkit.entity;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.MobEffect;
import net.minecraft.server.MobEffectList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

// the server's side of a player: what the game does to them
public class CraftPlayer extends Player {

	private final EntityPlayer handle = new EntityPlayer(getName());

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	// back online, at the given place if any
	public void join(Location at) {
		online = true;
		if (at != null) {
			location = at;
		}
	}

	// within the no-damage window only the excess over the last damage is taken
	public void damage(int amount) {
		if (noDamageTicks <= getMaximumNoDamageTicks() / 2f) {
			health -= amount;
			lastDamage = amount;
			noDamageTicks = getMaximumNoDamageTicks();
		} else if (amount > lastDamage) {
			health -= amount - lastDamage;
			lastDamage = amount;
		}
		health = Math.max(0, health);
	}

	public void regain(int amount) {
		health = Math.min(20, health + amount);
	}

	public void setFood(int level) {
		food = level;
	}

	public void respawn() {
		health = 20;
		food = 20;
	}

	public void tick() {
		noDamageTicks = Math.max(0, noDamageTicks - 1);
	}

	// state the game keeps: armour N, resistance AMP, blocking true|false, gamemode MODE
	public void set(String what, String value) {
		switch (what) {
		case "armour":
			handle.armour = Integer.parseInt(value);
			break;
		case "resistance":
			handle.effects.put(MobEffectList.RESISTANCE, new MobEffect(Integer.parseInt(value)));
			break;
		case "blocking":
			blocking = Boolean.parseBoolean(value);
			break;
		case "gamemode":
			gameMode = GameMode.valueOf(value.toUpperCase());
			break;
		default:
			throw new IllegalArgumentException(what);
		}
	}

	// what the console's who line prints
	@Override
	public String toString() {
		return getName() + " health " + health + " food " + food + " saturation " + saturation + " in " + getWorld().getName() + " at " + location;
	}
}
