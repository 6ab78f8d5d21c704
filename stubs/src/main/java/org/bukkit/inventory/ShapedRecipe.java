// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe extends Recipe {

	private String[] shape = {};
	private final Map<Character, Material> ingredients = new LinkedHashMap<Character, Material>();

	public ShapedRecipe(ItemStack result) {
		super(result);
	}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		// Any key is kept; Bukkit rejects a key that is not in the shape.
		ingredients.put(key, ingredient);
		return this;
	}

	// what the console's recipes line prints
	@Override
	public String toString() {
		return getResult() + " shaped " + String.join("/", shape) + " " + ingredients;
	}
}
