// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.inventory;

public abstract class Recipe {

	private final ItemStack result;

	protected Recipe(ItemStack result) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}
}
