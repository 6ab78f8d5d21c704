// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {

	private final World world;
	private final int x, z;
	private boolean loaded;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock(int x, int y, int z) {
		return world.getBlockAt((this.x << 4) + x, y, (this.z << 4) + z);
	}

	public boolean isLoaded() {
		return loaded;
	}

	// the chunk was generated when first used
	public boolean load(boolean generate) {
		// generate is ignored and the load always succeeds here, while Bukkit may return false.
		return loaded = true;
	}
}
