// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, SNOWBALL, FIREBALL, SMALL_FIREBALL, GHAST, BLAZE, CAVE_SPIDER, ENDER_CRYSTAL, ENDER_DRAGON, ENDER_PEARL, FALLING_BLOCK, LIGHTNING, MAGMA_CUBE, PIG_ZOMBIE, PRIMED_TNT, SKELETON, SNOWMAN, ZOMBIE;

	// the constant in words run together, e.g. CaveSpider
	public String getName() {
		StringBuilder name = new StringBuilder();
		for (String word : name().split("_")) {
			name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return name.toString();
	}
}
