// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe extends Recipe {

	private final List<Material> ingredients = new ArrayList<Material>();

	public ShapelessRecipe(ItemStack result) {
		super(result);
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		ingredients.add(ingredient);
		return this;
	}

	// what the console's recipes line prints
	@Override
	public String toString() {
		return getResult() + " shapeless " + ingredients;
	}
}
