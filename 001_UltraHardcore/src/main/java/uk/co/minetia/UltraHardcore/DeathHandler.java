package uk.co.minetia.UltraHardcore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;

/**
 * Adds join dates to death messages and bans players who respawn, each limited to its own
 * configured worlds.
 */
public class DeathHandler implements Listener {

	private boolean enabled;
	private boolean kickban;
	private Plugin plugin;
	private Server server;

	private List<UUID> messageworlds = new ArrayList<UUID>();
	private List<UUID> banworlds = new ArrayList<UUID>();

	public DeathHandler(Plugin plugin, Server server) {

		// set the death message boolean
		setEnabled(ConfigHandler.getConfig().getBoolean("deathMessage.enabled"));

		// set the kickban boolean
		setKickban(ConfigHandler.getConfig().getBoolean("kickBan.enabled"));

		// reference the server for manipulation
		this.plugin = plugin;
		this.server = server;

		for (String world : ConfigHandler.getConfig().getStringList("deathMessage.worlds")) {
			// get the actual World objects
			World actualWorld = server.getWorld(world);

			// add to config world if its in the server
			if (actualWorld != null) {
				messageworlds.add(actualWorld.getUID());
			}
		}

		for (String world : ConfigHandler.getConfig().getStringList("kickBan.worlds")) {
			// get the actual World objects
			World actualWorld = server.getWorld(world);

			// add to config world if its in the server
			if (actualWorld != null) {
				banworlds.add(actualWorld.getUID());
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent pde) {
		if (enabled && messageworlds.contains(pde.getEntity().getWorld().getUID())) {
			// Date.toString formats in the server's default time zone.
			pde.setDeathMessage(pde.getDeathMessage() + " - on the server since " + new Date(pde.getEntity().getFirstPlayed()).toString());
		}
	}

	/**
	 * MONITOR runs after other plugins have handled the respawn.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerRespawn(PlayerRespawnEvent pre) {
		// The world checked is the one the player is in when the respawn event fires.
		if (kickban && banworlds.contains(pre.getPlayer().getWorld().getUID())) {
			pre.getPlayer().setPlayerListName(pre.getPlayer().getName());
			// Deferred one tick so the ban and kick happen after the respawn event finishes, not
			// inside it.
			server.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					// set the player as banned on the server
					pre.getPlayer().setBanned(true);

					// tell the player to jog on ;)
					pre.getPlayer().kickPlayer(ConfigHandler.getConfig().getString("kickBan.message"));
				}
			}, 1L);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isKickban() {
		return kickban;
	}

	private void setKickban(boolean kickban) {
		this.kickban = kickban;
	}

}
