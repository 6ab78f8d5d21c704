// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

public class Block {

	private final Map<String, Material> blocks;
	private final String key;
	private final int y, height;

	public Block(Map<String, Material> blocks, int x, int y, int z, int height) {
		this.blocks = blocks;
		this.key = x + "," + y + "," + z;
		this.y = y;
		this.height = height;
	}

	public Material getType() {
		return blocks.getOrDefault(key, y < 64 ? Material.STONE : Material.AIR);
	}

	// a block outside the world's height is not kept
	public void setType(Material type) {
		if (y >= 0 && y < height) {
			blocks.put(key, type);
		}
	}
}
