// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.util;

/**
 * Holds three coordinates fixed at construction; unlike Bukkit's mutable Vector, this stub offers
 * no setters or arithmetic.
 */
public class Vector {

	private final double x, y, z;

	public Vector(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
