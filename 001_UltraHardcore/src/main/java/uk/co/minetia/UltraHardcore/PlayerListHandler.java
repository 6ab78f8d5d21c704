package uk.co.minetia.UltraHardcore;

import java.text.NumberFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Shows each player's health beside their name in the player list.
 */
public class PlayerListHandler {

	// the whole list name, colour code included, must fit in 16 characters
	private static final int PLAYERLIST_CHAR_LIMIT = 16;

	/**
	 * Health is in half-hearts (0 to 20). Up to 6 is red, up to 12 is yellow, and above that is
	 * green.
	 */
	public static void updatePlayerListHealth(Player player, int health) {
		// one fraction digit lets half-hearts show
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);
		// utilizes color to differentiate the health
		String colour = health <= 6 ? ChatColor.RED.toString() : health <= 12 ? ChatColor.YELLOW.toString() : ChatColor.GREEN.toString();
		// 5 health shows as " - 2.5"
		String number = " - " + nf.format(health / 2.0);
		// cut the name so the colour code (2), the name and the health fit the limit
		String playername = player.getName();
		if (playername.length() + number.length() + 2 > PLAYERLIST_CHAR_LIMIT) {
			playername = playername.substring(0, PLAYERLIST_CHAR_LIMIT - number.length() - 2);
		}
		// set the player list name
		player.setPlayerListName(colour + playername + number);
	}

}
