// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	protected final Map<String, World> worlds = new LinkedHashMap<String, World>();
	protected final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	// one world, and the recipes a plug-in may change
	protected Server() {
		// Each new server replaces the last here, while Bukkit.setServer refuses a second one.
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		// A real server starts with its full recipe list, not three.
		recipes.add(new ShapedRecipe(new ItemStack(Material.GOLDEN_APPLE, 1)).shape("NNN", "NAN", "NNN").setIngredient('N', Material.GOLD_NUGGET).setIngredient('A', Material.APPLE));
		recipes.add(new ShapedRecipe(new ItemStack(Material.SPECKLED_MELON, 1)).shape("NNN", "NMN", "NNN").setIngredient('N', Material.GOLD_NUGGET).setIngredient('M', Material.MELON));
		recipes.add(new ShapedRecipe(new ItemStack(Material.BREAD, 1)).shape("WWW").setIngredient('W', Material.WHEAT));
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public void broadcastMessage(String message) {
		CraftServer.print(message);
	}

	public Player[] getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).toArray(Player[]::new);
	}

	public Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			// Only whole names match here, while CraftBukkit's getPlayer also matches a name
			// prefix.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
}
