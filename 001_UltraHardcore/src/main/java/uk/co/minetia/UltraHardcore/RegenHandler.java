package uk.co.minetia.UltraHardcore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class RegenHandler implements Listener {

	// add a enabled variable
	private boolean enabled = false;

	// world list
	private List<UUID> worlds = new ArrayList<UUID>();

	/**
	 * Worlds must already be loaded here, because unknown names are skipped.
	 */
	public RegenHandler() {

		// set whether the health change should be modified based on the config
		setEnabled(ConfigHandler.getConfig().getBoolean("cancelRegen.enabled"));

		for (String world : ConfigHandler.getConfig().getStringList("cancelRegen.worlds")) {
			// get the actual world from the config
			World actualWorld = Bukkit.getWorld(world);

			// if the world is loaded on the server add it to the list
			if (actualWorld != null) {
				worlds.add(actualWorld.getUID());
			}
		}

	}

	@EventHandler
	public void onHealthRegen(EntityRegainHealthEvent erhe) {
		// make sure the event is enabled
		if (enabled) {

			// check the object is a player
			if (erhe.getEntityType().equals(EntityType.PLAYER)) {
				// grab the player object
				Player player = (Player) erhe.getEntity();

				// if the player's world is in the list and the health is regenerated because it is hunger based
				if (worlds.contains(player.getWorld().getUID()) && erhe.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.SATIATED)) {
					// remove the effect
					erhe.setCancelled(true);

				} else {
					// update the health, which stops at 20
					PlayerListHandler.updatePlayerListHealth(player, Math.min(20, player.getHealth() + erhe.getAmount()));

					// update the food level after regaining health
					FoodBarHandler.setFakeFoodLevel(player);
				}
			}
		}

	}

	public boolean isEnabled() {
		return enabled;
	}

	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
