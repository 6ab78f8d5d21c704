// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {

	public Arrow(EntityType type, Location location, LivingEntity shooter) {
		super(type, location, shooter);
	}
}
