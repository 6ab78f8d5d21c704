// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

public enum Material {
	AIR, STONE, BEDROCK, APPLE, GOLDEN_APPLE, GOLD_NUGGET, GOLD_INGOT, GOLD_BLOCK, MELON, SPECKLED_MELON, WHEAT, BREAD
}
