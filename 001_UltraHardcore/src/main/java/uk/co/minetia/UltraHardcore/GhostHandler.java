/*
 * Keeps ghost players in a list keyed by name: isGhost checks membership, and setGhost with true
 * adds the name once and hides the player from everyone online at that moment.
 */
package uk.co.minetia.UltraHardcore;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class GhostHandler implements Listener{

	private List<String> players = new ArrayList<String>();
	
	public boolean isGhost(Player player){
		if(players.contains(player.getName())){
			return true;
		}
		return false;
	}
	
	private void setGhost(Player player, boolean ghost){
		if(ghost){
			// Returning early keeps each name listed once, so a single remove clears it.
			if(isGhost(player)){
				return;
			}
			players.add(player.getName());
			Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			//hide from all players
			for(Player p : onlinePlayers){
				p.hidePlayer(player);
			}
			
			return;
		}
		players.remove(player.getName());
	}
	
}
