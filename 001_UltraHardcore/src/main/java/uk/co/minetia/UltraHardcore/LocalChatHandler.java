/*
 * Turns chat into proximity chat: when enabled, each message is cancelled and resent only to
 * players in the sender's world within the configured distance, each copy tagged with that
 * distance in metres.
 */
package uk.co.minetia.UltraHardcore;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class LocalChatHandler implements Listener {

	private boolean enabled = ConfigHandler.getConfig().getBoolean("localChat.enabled");
	private int distance = ConfigHandler.getConfig().getInt("localChat.distance");
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){
		if(enabled){
			// Cancelling stops the normal broadcast, so only these copies are seen; the sender
			// also gets one at 0m when distance is not negative.
			e.setCancelled(true);
			Player chatplayer = e.getPlayer();
			Location chatlocation = chatplayer.getLocation();
			List<Player> players = chatplayer.getWorld().getPlayers();
			for(Player player : players){
				if(chatlocation.distance(player.getLocation()) <= distance){
					player.sendMessage("<"+chatplayer.getName()+"> "+e.getMessage()+" - "+ chatlocation.distance(player.getLocation()) + "m");
				}
			}
		}
	}

}
