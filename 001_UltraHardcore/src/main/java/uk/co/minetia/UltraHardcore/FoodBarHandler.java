package uk.co.minetia.UltraHardcore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.Plugin;

/**
 * All state is static and is set by the constructor. The static methods need an instance to have
 * been built first, or server is still null.
 */
public class FoodBarHandler implements Listener {

	// store the Plugin so it is easier to access globally
	private static Plugin plugin;

	// store the Server so it is easier to access globally
	private static Server server = null;
	private static boolean enabled;
	/**
	 * Shown to the player in place of the real food level. The real hunger value is left
	 * unchanged.
	 */
	private static int fake_food_level;

	private static List<UUID> worlds = new ArrayList<UUID>();

	/*
	 * Class Constructor Takes the server and a plugin to set it to register the events
	 */
	public FoodBarHandler(Server server, Plugin plugin) {
		// set the server variable to the currently running server
		FoodBarHandler.server = server;

		// set the plugin variable for the static methods to access it
		FoodBarHandler.plugin = plugin;

		// load if it is enabled or not
		setEnabled(ConfigHandler.getConfig().getBoolean("hideFoodBar.enabled"));

		// load the constant level to keep the food bar from the config
		setFake_food_level(ConfigHandler.getConfig().getInt("hideFoodBar.number"));

		// The world list is static, so every instance shares it and each construction appends to
		// it.
		for (String world : ConfigHandler.getConfig().getStringList("hideFoodBar.worlds")) {
			// get the actual world from the config
			World actualWorld = server.getWorld(world);

			// if the world is loaded on the server add it to the list
			if (actualWorld != null) {
				worlds.add(actualWorld.getUID());
			}
		}
	}

	/*
	 * Static function to call from other classes to globally force the food level back to the pre-defined value Checks if it is allowed in the current world before adjusting
	 */
	public static void setFakeFoodLevel(Player player) {
		// check that the world is in the list and the handler is enabled
		if (enabled && worlds.contains(player.getWorld().getUID())) {
			// send the fake food level packet to the player
			server.getScheduler().scheduleSyncDelayedTask(plugin, new FoodPacketFaker(player, fake_food_level), 0L);

			// set the packet one tick later to ensure it overrides any vanilla version
			server.getScheduler().scheduleSyncDelayedTask(plugin, new FoodPacketFaker(player, fake_food_level), 1L);

		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void setEnabled(boolean enabled) {
		FoodBarHandler.enabled = enabled;
	}

	/*
	 * Register for food level changes and resend the pre-defined fake_food_level to the player
	 */
	@EventHandler
	public void onFoodUpdate(FoodLevelChangeEvent fce) {
		// make sure the player is a player (hehe)
		if (fce.getEntityType().equals(EntityType.PLAYER)) {

			// get the actual player object
			Player player = (Player) fce.getEntity();

			// call method to update the player
			setFakeFoodLevel(player);
		}
	}

	public int getFake_food_level() {
		return fake_food_level;
	}

	/**
	 * This writes the static field, so the value applies to every instance.
	 */
	public void setFake_food_level(int fake_food_level) {
		FoodBarHandler.fake_food_level = fake_food_level;
	}

	/**
	 * timemillis is in milliseconds, not ticks. A new java.util.Timer is created for each call and
	 * cancelled once its task has run.
	 */
	public static void delayedFoodLevel(Player player, int timemillis) {
		Timer timer = new Timer();
		class DelayedUpdate extends TimerTask {

			private Player player;

			public DelayedUpdate(Player player) {
				setPlayer(player);
			}

			@Override
			public void run() {
				FoodBarHandler.setFakeFoodLevel(this.player);
				// the timer has no more tasks, so let its thread end
				timer.cancel();
			}

			public void setPlayer(Player player) {
				this.player = player;
			}
		}
		timer.schedule(new DelayedUpdate(player), timemillis);
	}

	/**
	 * Players outside the listed worlds, or everyone when disabled, are left untouched.
	 */
	public static void updatePlayers(Player[] players) {
		for (Player player : players) {
			setFakeFoodLevel(player);
		}
	}
}
