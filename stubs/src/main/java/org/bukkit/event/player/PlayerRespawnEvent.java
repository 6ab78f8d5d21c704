// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	public PlayerRespawnEvent(Player player) {
		super(player);
	}
}
