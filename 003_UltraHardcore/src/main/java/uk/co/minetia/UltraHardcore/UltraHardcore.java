package uk.co.minetia.UltraHardcore;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraHardcore extends JavaPlugin implements Listener {
	/**
	 * Applies to the whole player list name, including the colour code and the " - N" suffix.
	 */
	private static final int PLAYERLIST_CHAR_LIMIT = 16;
	private final ItemStack gApple = new ItemStack(Material.GOLDEN_APPLE, 1);
	private final ItemStack gMelon = new ItemStack(Material.SPECKLED_MELON, 1);
	Server server = Bukkit.getServer();
	NumberFormat nf = NumberFormat.getInstance();

	public void onEnable() {
		// Health is shown in hearts, so odd half-heart values need one decimal: 7 health prints as
		// 3.5. Formatting follows the default locale.
		nf.setMaximumFractionDigits(1);

		// recipes
		Iterator<Recipe> iterator = server.recipeIterator();
		Recipe currentRecipe;
		Material currentResult;
		while (iterator.hasNext()) {
			currentRecipe = iterator.next();
			currentResult = currentRecipe.getResult().getType();
			if (currentResult.equals(Material.GOLDEN_APPLE)
					|| currentResult.equals(Material.SPECKLED_MELON)) {
				// Removing through the iterator avoids a ConcurrentModificationException. Every
				// recipe whose result is a golden apple or glistering melon is dropped.
				iterator.remove();
			}
		}
		// The replacements are added only after the loop, so the loop cannot remove them.
		ShapedRecipe goldenApple = new ShapedRecipe(gApple);
		goldenApple.shape("AAA", "ABA", "AAA");
		goldenApple.setIngredient('A', Material.GOLD_INGOT);
		goldenApple.setIngredient('B', Material.APPLE);
		ShapelessRecipe glisteringMelon = new ShapelessRecipe(gMelon);
		glisteringMelon.addIngredient(Material.GOLD_BLOCK);
		glisteringMelon.addIngredient(Material.MELON);
		server.addRecipe(goldenApple);
		server.addRecipe(glisteringMelon);
		// event listener registering
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onHealthRegen(EntityRegainHealthEvent erhe) {
		// cancel regeneration from a full food bar and update the
		// health in the player list
		if (erhe.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.SATIATED)) {
			// Only food-bar regeneration is blocked; other regain reasons still heal. The list is
			// redrawn either way.
			erhe.setCancelled(true);
		}
		if (erhe.getEntityType().equals(EntityType.PLAYER)) {
			// redraw the list on the next tick, once the server has applied the regain
			server.getScheduler().scheduleSyncDelayedTask(this, () -> updatePlayerListHealth((Player) erhe.getEntity()), 0L);
		}
	}

	/**
	 * Looks only at the first character and throws on an empty string. Entity types without a
	 * name, such as lightning, get "a".
	 */
	private String anOrA(String input) {
		if (input == null) {
			return "a";
		}
		switch (input.charAt(0)) {
		case 'a':
		case 'e':
		case 'i':
		case 'o':
		case 'u':
		case 'A':
		case 'E':
		case 'I':
		case 'O':
		case 'U':
			return "an";
		default:
			return "a";
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onTakeDamageByEntity(EntityDamageByEntityEvent edbe) {
		// MONITOR runs after other plugins, so damage they cancelled is not announced
		if (edbe.getEntityType().equals(EntityType.PLAYER) && !edbe.isCancelled()) {
			// playername took damage
			StringBuffer damageString = new StringBuffer(((Player) edbe
					.getEntity()).getName());
			damageString.append(" took ");
			// number of hearts damage
			damageString.append(nf.format(edbe.getDamage() / 2.0));
			damageString.append(" hearts damage from ");
			if (edbe.getDamager().getType().equals(EntityType.PLAYER)) {
				// if the damager was a player
				damageString.append(((Player) edbe.getDamager()).getName());
			} else {
				EntityType damageFrom = edbe.getDamager().getType();
				if (damageFrom.equals(EntityType.ARROW)) {
					// arrow
					Arrow arrow = (Arrow) edbe.getDamager();
					if (arrow.getShooter() == null) {
						// no shooter
						damageString.append("an arrow");
					} else if (arrow.getShooter().getType()
							.equals(EntityType.PLAYER)) {
						// if shot by a player include their name
						damageString.append("an arrow shot by "
								+ ((Player) arrow.getShooter()).getName());
					} else {
						// Any arrow shooter that is not a player is reported as a Skeleton.
						damageString.append("a Skeleton");
					}
				} else if (damageFrom.equals(EntityType.SNOWBALL)) {
					// snowball
					Snowball snowball = (Snowball) edbe.getDamager();
					if (snowball.getShooter() == null) {
						// no shooter
						damageString.append("a snowball");
					} else if (snowball.getShooter().getType()
							.equals(EntityType.PLAYER)) {
						damageString.append("a snowball thrown by "
								+ ((Player) snowball.getShooter()).getName());
					} else {
						// Any snowball thrower that is not a player is reported as a snow golem.
						damageString.append("a snow golem");
					}
				} else if (damageFrom.equals(EntityType.FIREBALL)
						|| damageFrom.equals(EntityType.SMALL_FIREBALL)) {
					// normal and blaze fireball
					Fireball fireball = (Fireball) edbe.getDamager();
					if (fireball.getShooter() == null) {
						// no shooter
						damageString.append("a fireball");
					} else if (fireball.getShooter().getType()
							.equals(EntityType.PLAYER)) {
						damageString.append("a fireball shot by "
								+ ((Player) fireball.getShooter()).getName());
					} else if (fireball.getShooter().getType()
							.equals(EntityType.GHAST)) {
						damageString.append("a ghastball");
					} else if (fireball.getShooter().getType()
							.equals(EntityType.BLAZE)) {
						damageString.append("a blaze fireball");
					} else {
						// Fireballs from shooters other than players, ghasts or blazes get the
						// generic wording.
						damageString.append("a fireball");
					}
				} else {
					// anything else
					damageString.append(anOrA(damageFrom.getName()));
					if (damageFrom.equals(EntityType.CAVE_SPIDER)) {
						damageString.append(" Cave Spider");
					} else if (damageFrom.equals(EntityType.ENDER_CRYSTAL)) {
						damageString.append(" Ender Crystal");
					} else if (damageFrom.equals(EntityType.ENDER_DRAGON)) {
						damageString.append(" Ender Dragon");
					} else if (damageFrom.equals(EntityType.ENDER_PEARL)) {
						damageString.append(" Ender Pearl");
					} else if (damageFrom.equals(EntityType.FALLING_BLOCK)) {
						damageString.append(" falling block");
					} else if (damageFrom.equals(EntityType.LIGHTNING)) {
						damageString.append(" Lightning Strike");
					} else if (damageFrom.equals(EntityType.MAGMA_CUBE)) {
						damageString.append(" Magma Cube");
					} else if (damageFrom.equals(EntityType.PIG_ZOMBIE)) {
						damageString.append(" Zombie Pigman");
					} else if (damageFrom.equals(EntityType.PRIMED_TNT)) {
						damageString.append(" TNT");
					} else {
						damageString.append(" " + damageFrom.getName());
					}
				}
			}
			// broadcast the message
			server.broadcastMessage(damageString.toString());
		}
	}

	@EventHandler
	public void onTakeDamage(EntityDamageEvent ede) {
		// any damage cause update the player health on the next tick, once the server has applied it
		if (ede.getEntityType().equals(EntityType.PLAYER)) {
			server.getScheduler().scheduleSyncDelayedTask(this, () -> updatePlayerListHealth((Player) ede.getEntity()), 0L);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent pde) {
		// append the date the player first joined to the death message
		pde.setDeathMessage(pde.getDeathMessage() + " - on the server since "
				+ new Date(pde.getEntity().getFirstPlayed()).toString());
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent pre) {
		// creating the task
		class delayedUpdate implements Runnable {
			@Override
			public void run() {
				// Runs on the server's main thread, 20 ticks (one second) after the respawn event.
				updatePlayerListHealth(pre.getPlayer());
			}
		}
		// schedule the task and redraw the list after it completes
		server.getScheduler().scheduleSyncDelayedTask(this, new delayedUpdate(), 20L);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent pje) {
		updatePlayerListHealth(pje.getPlayer());
	}

	private void updatePlayerListHealth(Player player, int health) {
		// build name for player list
		StringBuffer hearts = new StringBuffer();
		// utilizes color to differentiate the health
		if (health <= 6) {
			// 6 health or less
			hearts.append(ChatColor.RED);
		} else if (health <= 12) {
			// 12 health or less
			hearts.append(ChatColor.YELLOW);
		} else {
			// more than 12 health
			hearts.append(ChatColor.GREEN);
		}
		// 5 health shows as " - 2.5".
		String number = " - " + nf.format(health / 2.0);
		// truncate to fit within the character limit
		String playername = player.getName();
		// The extra 2 is the colour code prefix, which counts toward the 16-character limit. For
		// example, health 20 gives " - 10" (5 characters), leaving 16 - 5 - 2 = 9 characters for
		// the name.
		if (playername.length() + number.length() + 2 > PLAYERLIST_CHAR_LIMIT) {
			// Only the name is cut, so the heart count always stays visible.
			playername = playername.substring(0, PLAYERLIST_CHAR_LIMIT
					- number.length() - 2);
		}
		// construct the name
		hearts.append(playername);
		hearts.append(number);
		// set the player list name
		player.setPlayerListName(hearts.toString());
	}

	private void updatePlayerListHealth(Player player) {
		updatePlayerListHealth(player, player.getHealth());
	}
}
