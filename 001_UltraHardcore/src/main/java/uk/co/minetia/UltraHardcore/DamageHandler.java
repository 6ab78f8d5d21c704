package uk.co.minetia.UltraHardcore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.MobEffectList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;

import uk.co.minetia.UltraHardcore.chat.DamageToChat;

/**
 * Tracks damage each player actually takes in survival mode and announces the total once more than
 * transmitDamage.maxticks ticks pass for that entry. The per-tick task is only scheduled if the
 * handler is enabled when it is built.
 */
public class DamageHandler implements Listener {

	// enabled boolean
	private boolean enabled;

	// world list
	private List<UUID> worlds = new ArrayList<UUID>();

	// max ticks you can go without taking damage
	private int MAX_TICKS;

	// array list for storing a players damage as they take more
	private ArrayList<DamageToChat> history = new ArrayList<DamageToChat>();

	/*
	 * Class constructor
	 * Takes the server object to access a list of worlds and to retrieve the scheduler to set up the timer for announcing total damage.
	 */
	public DamageHandler(Server server, Plugin plugin) {

		// set the enabled state
		setEnabled(ConfigHandler.getConfig().getBoolean("transmitDamage.enabled"));

		// iterate over the strings in the config
		for (String world : ConfigHandler.getConfig().getStringList("transmitDamage.worlds")) {

			// get the actual world
			World actualWorld = server.getWorld(world);

			// if the world is accessible from the server
			if (actualWorld != null) {

				// add the world UUID to the array of enabled worlds
				worlds.add(actualWorld.getUID());
			}

		}

		// set the maximum number of ticks before total damage is shown from the config
		MAX_TICKS = ConfigHandler.getConfig().getInt("transmitDamage.maxticks");

		// if the config is enabled
		if (enabled) {
			// local class for the runnable
			class UpdateTask implements Runnable {

				// override the run method
				@Override
				public void run() {

					// set the iterator and iterate through the history
					for (Iterator<DamageToChat> i = history.iterator(); i.hasNext();) {

						// get the current object
						DamageToChat d = i.next();

						// increment the number of ticks ago they took damage
						d.incrementTicks();

						// if they get to the maximum number of ticks ago
						if (d.getTicksAgo() > MAX_TICKS) {

							// notify all players
							Bukkit.broadcastMessage(d.getPlayer().getName() + " took " + (d.getTotalDamage() / 2f) + " total hearts damage!");

							// Removing through the iterator avoids a
							// ConcurrentModificationException. The player's next hit then starts a
							// fresh entry.
							i.remove();
						}

					}
				}

			}
			// schedule the timer to count up the ticks delta from last damage
			server.getScheduler().scheduleSyncRepeatingTask(plugin, new UpdateTask(), 0L, 1L);

		}

	}

	/**
	 * The order of steps matters: blocking halves before armour, and resistance applies last.
	 * Within the no-damage window, only the excess over the last hit counts, so a 6 after a 4 adds
	 * 2. The food bar and list health are refreshed even when damage tracking is off for that
	 * world. MONITOR runs after other plugins, so damage they cancelled is skipped.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onTakeDamage(EntityDamageEvent ede) {

		// check the event entity is a player and the damage was not cancelled
		if (ede.getEntity() instanceof Player && !ede.isCancelled()) {

			// grab the player object
			Player player = (Player) ede.getEntity();

			// make sure they are alive and have not recently taken damage
			if (player.getHealth() > 0 && !(((CraftPlayer) player).getHandle().invulnerableTicks > 0)) {

				// damage taken
				int damage = ede.getDamage();

				// damage passes to actual damage
				boolean registered = false;

				// if the damage could be considered as through invincibility frames
				if (player.getNoDamageTicks() <= (player.getMaximumNoDamageTicks() / 2f)) {

					// set the damage type to change stored damage
					registered = true;

				} else if (damage > player.getLastDamage()) {

					// set the damage to the delta of this compared to the last damage taken
					damage -= player.getLastDamage();

					// set the damage type to change stored damage
					registered = true;

				}

				//if the damage registered in this tick
				if (registered) {

					// if the player is blocking with their sword
					if (player.isBlocking()) {

						// skip damage types that ignore armour
						if (!ignoresArmour(ede.getCause())) {

							// halve the damage, rounding up
							damage = 1 + damage >> 1;
						}
					}

					//set the damage after armour
					damage = afterArmour(ede.getCause(), damage, ((CraftPlayer) player).getHandle());

					// set the damage after resistance
					damage = afterResistance(((CraftPlayer) player).getHandle(), damage);

					// only count damage actually taken by players in survival mode
					if (damage > 0 && player.getGameMode().equals(GameMode.SURVIVAL)) {

						// if the damage output add to config is enabled
						if (enabled) {

							// if the world enabled add it to the tracker
							if (worlds.contains(player.getWorld().getUID())) {

								// add the damage to the tracking arraylist
								addMessage(player, damage);

							}

						}

						// update the food level after taking damage
						FoodBarHandler.setFakeFoodLevel(player);

						// update the player health packet
						PlayerListHandler.updatePlayerListHealth(player, Math.max(0, player.getHealth() - damage));

					}
				}
			}
		}
	}

	/*
	 * Takes a player and damage amount
	 * Checks if the player already exists in the arraylist and adds to stored damage otherwise add the player to the array
	 */
	private void addMessage(Player player, int amount) {

		// found marker
		boolean found = false;

		// iterator to loop through the stored messages
		Iterator<DamageToChat> iterator = history.iterator();

		// No break here. Entries are only added when no UUID matches, so each player has at most
		// one entry.
		while (iterator.hasNext()) {
			DamageToChat d = iterator.next();

			//if the player is in the collection
			if (d.getPlayer().getUniqueId().equals(player.getUniqueId())) {

				// increment the damage amount in the object
				d.addDamage(amount);

				// set the found marker to true
				found = true;
				
			}

		}
		// The new entry starts at this hit's amount.
		if (!found) {

			// if the player is not found in the arraylist add the player
			history.add(new DamageToChat(player, amount));

		}

	}

	/*
	 * Modifies the damage passed in by their armour
	 */
	private int afterArmour(EntityDamageEvent.DamageCause source, int damage, EntityHuman entity) {

		// if the damage passes through armor
		if (!ignoresArmour(source)) {

			// the entities protection level
			int protection = 25 - entity.T();

			// the modified damage from the protection
			int scaled = damage * protection;

			//divide the scaled damage by 25
			damage = scaled / 25;

			// Integer division truncates. With T() returning 5, 10 damage becomes 10 * 20 / 25 = 8
			// and 3 becomes 2.
			return damage;
		}

		return damage;

	}

	/*
	 * Modifies the damage passed in by the entities potion effects
	 * 1/5 damage reduction per resistance level
	 */
	public static int afterResistance(EntityHuman entity, int damage) {

		// if the entity has the resistance effect
		if (entity.hasEffect(MobEffectList.RESISTANCE)) {

			// the entities resistance reduction
			int resistance = (entity.getEffect(MobEffectList.RESISTANCE).getAmplifier() + 1) * 5;

			// the modified resistance
			int remaining = 25 - resistance;

			// the modified damage from the resistance
			int scaled = damage * remaining;

			//divide the scaled damage by 25
			damage = scaled / 25;

		}

		// Each amplifier level removes a fifth: amplifier 1 turns 7 into 7 * 15 / 25 = 4.
		// Amplifier 4 or more gives 0 or less, which the damage > 0 check in onTakeDamage drops.
		return damage;

	}

	/**
	 * Only the causes listed here are reduced by blocking and armour. Any other cause, including
	 * ones not named here, passes through unchanged.
	 */
	private boolean ignoresArmour(EntityDamageEvent.DamageCause cause) {
		switch (cause) {

			case CONTACT:
			case ENTITY_ATTACK:
			case PROJECTILE:
			case FIRE:
			case LAVA:
			case BLOCK_EXPLOSION:
			case ENTITY_EXPLOSION:
			case CUSTOM:
				return false;
			default:
				return true;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Changing this after construction neither starts nor stops the announce task.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
