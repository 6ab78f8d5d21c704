// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Projectile {

	public Snowball(EntityType type, Location location, LivingEntity shooter) {
		super(type, location, shooter);
	}
}
