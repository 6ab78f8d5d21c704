// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

public class Block {

	private final Map<String, Material> blocks;
	private final String key;
	private final int y;

	public Block(Map<String, Material> blocks, int x, int y, int z) {
		this.blocks = blocks;
		this.key = x + "," + y + "," + z;
		this.y = y;
	}

	public Material getType() {
		return blocks.getOrDefault(key, y < 64 ? Material.STONE : Material.AIR);
	}

	public void setType(Material type) {
		// Only records the type; Bukkit's setType also applies physics by default.
		blocks.put(key, type);
	}
}
