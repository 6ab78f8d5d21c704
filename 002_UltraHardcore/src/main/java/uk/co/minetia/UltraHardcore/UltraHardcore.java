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

public class UltraHardcore extends JavaPlugin implements Listener{
	private final ItemStack gApple = new ItemStack(Material.GOLDEN_APPLE, 1);
	private final ItemStack gMelon = new ItemStack(Material.SPECKLED_MELON, 1);
	/**
	 * The name plus colour code plus health must fit in 16 characters. Example: a 16-character
	 * name at 20 health gives " - 10" (5 characters), so the name is cut to 16 - 5 - 2 = 9
	 * characters.
	 */
	private static final int PLAYERLIST_CHAR_LIMIT = 16;
	/**
	 * Taken when the plugin object is built. Bukkit sets the server before plugins are loaded.
	 */
	Server server = Bukkit.getServer();
	
	/**
	 * The format follows the server's default locale, so the decimal separator may be a comma.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	
	@Override
	public void onEnable() {
		// One fraction digit lets half-hearts show. For example, 7 / 2.0 prints "3.5" and 20 / 2.0
		// prints "10".
		nf.setMaximumFractionDigits(1);
		//get an iterator over the server's recipes to search through
        Iterator<Recipe> iterator = server.recipeIterator();
        //loop through the recipes
        while(iterator.hasNext()){
        	//get the current reipe
        	Recipe currentRecipe = iterator.next();
        	//get the material it makes
        	Material currentResult = currentRecipe.getResult().getType();
        	//check if the result is a golden apple or glistering melon
        	if(currentResult.equals(Material.GOLDEN_APPLE) || currentResult.equals(Material.SPECKLED_MELON)){
        		//if so remove it
        		iterator.remove();
        	}
        }
        //create new shaped recipe fo the golden apple
        ShapedRecipe goldenApple = new ShapedRecipe(gApple);
        //set the pattern. A = gold, B = apple.
        goldenApple.shape("AAA","ABA","AAA");
        // Eight gold ingots surround one apple. The old golden apple and melon recipes were
        // removed above through the iterator, before these are added, so the new recipes are not
        // removed.
        goldenApple.setIngredient('A', Material.GOLD_INGOT);
        goldenApple.setIngredient('B', Material.APPLE);
        
        // Shapeless, so the gold block and melon can be placed in any slots.
        ShapelessRecipe glisteringMelon = new ShapelessRecipe(gMelon);
        glisteringMelon.addIngredient(Material.GOLD_BLOCK);
        glisteringMelon.addIngredient(Material.MELON);
		
		//adds the redone golden apple recipe
		server.addRecipe(goldenApple);
		//adds the redone glistering melon recipe
		server.addRecipe(glisteringMelon);
		//register for events
		server.getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onHealthRegen(EntityRegainHealthEvent erhe){
		// Only regeneration from a full hunger bar is blocked. Other reasons, such as potions or
		// golden apples, still heal.
		if(erhe.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.SATIATED)){
			erhe.setCancelled(true);
		}
		if(erhe.getEntityType().equals(EntityType.PLAYER)){
			//redraw the list on the next tick, once the server has applied the regain
			server.getScheduler().scheduleSyncDelayedTask(this, () -> updatePlayerListHealth((Player) erhe.getEntity()), 0L);
		}
	}
	
	/**
	 * Only the first character is checked, so the input must be non-empty. Words like "unicorn" or
	 * "hour" get the plain vowel rule. Entity types without a name, such as lightning, get "a".
	 */
	private String anOrA(String input){
		if(input == null) return "a";
		switch(input.charAt(0)){
			case 'A':
			case 'a':
			case 'I':
			case 'i':
			case 'E':
			case 'e':
			case 'O':
			case 'o':
			case 'U':
			case 'u':
				return "an";
			default:
				return "a";
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onTakeDamageByEntity(EntityDamageByEntityEvent edbe){
		//MONITOR runs after other plugins, so damage they cancelled is not announced
		if(edbe.getEntityType().equals(EntityType.PLAYER) && !edbe.isCancelled()){
			//create the string builder and place the player's name
			StringBuffer damageString = new StringBuffer(((Player)edbe.getEntity()).getName());
			//add a trailing message
			damageString.append(" took ");
			//add the number of hearts of damage
			damageString.append(nf.format(edbe.getDamage() / 2.0));
			//continue the damage string
			damageString.append(" hearts damage from ");
			//find the entity that did the damage
			if(edbe.getDamager().getType().equals(EntityType.PLAYER)){
				//add the player name if it was a player
				damageString.append(((Player) edbe.getDamager()).getName());
			}else{
				EntityType damageFrom = edbe.getDamager().getType();
				// The casts below rely on each EntityType matching its entity class. A null
				// shooter gets generic text, and any non-player shooter is named as the usual mob
				// for that projectile.
				if(damageFrom.equals(EntityType.ARROW)){
					Arrow arrow = (Arrow) edbe.getDamager();
					if(arrow.getShooter() == null){
						damageString.append("an arrow");
					}else if(arrow.getShooter().getType().equals(EntityType.PLAYER)){
						damageString.append("an arrow shot by " + ((Player)arrow.getShooter()).getName());
					}else{
						damageString.append("a Skeleton");
					}
				}else if(damageFrom.equals(EntityType.SNOWBALL)){
					Snowball snowball = (Snowball) edbe.getDamager();
					if(snowball.getShooter() == null){
						damageString.append("a snowball");
					}else if(snowball.getShooter().getType().equals(EntityType.PLAYER)){
						damageString.append("a snowball thrown by " + ((Player)snowball.getShooter()).getName());
					}else{
						damageString.append("a snow golem");
					}
				}else if(damageFrom.equals(EntityType.FIREBALL) || damageFrom.equals(EntityType.SMALL_FIREBALL)){
					Fireball fireball = (Fireball) edbe.getDamager();
					if(fireball.getShooter() == null){
						damageString.append("a fireball");
					}else if(fireball.getShooter().getType().equals(EntityType.PLAYER)){
						damageString.append("a fireball shot by " + ((Player)fireball.getShooter()).getName());
					}else{
						// Fireballs from a non-player shooter are named by the shooter type. Any
						// other shooter falls back to "a fireball".
						if(fireball.getShooter().getType().equals(EntityType.GHAST)){
							damageString.append("a ghastball");
						}else if(fireball.getShooter().getType().equals(EntityType.BLAZE)){
							damageString.append("a blaze fireball");
						}else{
							damageString.append("a fireball");
						}
					}
				}else{
					// The article is chosen from getName(), not from the label appended below. A
					// label must start with the same kind of letter (vowel or consonant) as the
					// name, or the article will not match.
					damageString.append(anOrA(damageFrom.getName()));
					if(damageFrom.equals(EntityType.CAVE_SPIDER)){
						damageString.append(" Cave Spider");
					}else if(damageFrom.equals(EntityType.ENDER_CRYSTAL)){
						damageString.append(" Ender Crystal");
					}else if(damageFrom.equals(EntityType.ENDER_DRAGON)){
						damageString.append(" Ender Dragon");
					}else if(damageFrom.equals(EntityType.ENDER_PEARL)){
						damageString.append(" Ender Pearl");
					}else if(damageFrom.equals(EntityType.FALLING_BLOCK)){
						damageString.append(" falling block");
					}else if(damageFrom.equals(EntityType.LIGHTNING)){
						damageString.append(" Lightning Strike");
					}else if(damageFrom.equals(EntityType.MAGMA_CUBE)){
						damageString.append(" Magma Cube");
					}else if(damageFrom.equals(EntityType.PIG_ZOMBIE)){
						damageString.append(" Zombie Pigman");
					}else if(damageFrom.equals(EntityType.PRIMED_TNT)){
						damageString.append(" TNT");
					}else{
						damageString.append(" " + damageFrom.getName());
					}
				}
			}
			//send out the message to the entire server
			server.broadcastMessage(damageString.toString());
		}
	}
	
	/**
	 * Bukkit also passes EntityDamageByEntityEvent to this handler, so such hits, whatever their
	 * cause, are left to the entity damage handler to keep them from being broadcast twice.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onTakeDamage(EntityDamageEvent ede){
		if(ede.getEntityType().equals(EntityType.PLAYER) && !ede.isCancelled()){
			//create the string builder and place the player's name
			StringBuffer output = new StringBuffer(((Player)ede.getEntity()).getName());
			//add a trailing message
			output.append(" took ");
			//add the number of hearts of damage
			output.append(nf.format(ede.getDamage() / 2.0));
			//continue the damage string
			output.append(" hearts damage from");
			
			EntityDamageEvent.DamageCause cause = ede.getCause();
			
			//declare some flags for not showing some damage types
			boolean showMessage = true;
			//if it's for sure not showing define here
			boolean explicitNoShow = false;
			
			if(cause.equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)){
				output.append(" a giant explosion");
			}else if(cause.equals(EntityDamageEvent.DamageCause.CONTACT)){
				output.append(" a cactus");
			}else if(cause.equals(EntityDamageEvent.DamageCause.DROWNING)){
				output.append(" drowning");
			}else if(cause.equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)){
				//entity attacks are reported by the entity damage handler
				explicitNoShow = true;
			}else if(cause.equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)){
				//don't show entity explosions
				explicitNoShow = true;
			}else if(cause.equals(EntityDamageEvent.DamageCause.FALL)){
				output.append(" fall damage");
			}else if(cause.equals(EntityDamageEvent.DamageCause.FIRE)){
				output.append(" standing in fire");
			}else if(cause.equals(EntityDamageEvent.DamageCause.FIRE_TICK)){
				output.append(" still being on fire");
			}else if(cause.equals(EntityDamageEvent.DamageCause.LAVA)){
				output.append(" lava");
			}else if(cause.equals(EntityDamageEvent.DamageCause.LIGHTNING)){
				output.append(" being unlucky enough to be struck by lightning");
			}else if(cause.equals(EntityDamageEvent.DamageCause.MAGIC)){
				output.append(" being stuck with \"magic\"");
			}else if(cause.equals(EntityDamageEvent.DamageCause.POISON)){
				output.append(" still being poisoned");
			}else if(cause.equals(EntityDamageEvent.DamageCause.PROJECTILE)){
				//projectiles are reported by the entity damage handler
				explicitNoShow = true;
			}else if(cause.equals(EntityDamageEvent.DamageCause.STARVATION)){
				output.append(" starving to death");
			}else if(cause.equals(EntityDamageEvent.DamageCause.SUFFOCATION)){
				output.append(" suffication");
			}else if(cause.equals(EntityDamageEvent.DamageCause.SUICIDE)){
				output.append(" commiting suicide");
			}else if(cause.equals(EntityDamageEvent.DamageCause.VOID)){
				//dont show void damage
				explicitNoShow = true;
			}else{
				//not sure what this damage is for so dont write it
				showMessage = false;
			}
			//check if we should show the message
			if((showMessage && !explicitNoShow && !(ede instanceof EntityDamageByEntityEvent))){
				//send out the message
				server.broadcastMessage(output.toString());
			}
			//redraw the list on the next tick, once the server has applied the damage
			server.getScheduler().scheduleSyncDelayedTask(this, () -> updatePlayerListHealth((Player) ede.getEntity()), 0L);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent pde){
		//add pretty death messages
		pde.setDeathMessage(pde.getDeathMessage() + " - on the server since " + new Date(pde.getEntity().getFirstPlayed()).toString());
	}
	
	/**
	 * The list update waits 20 ticks (one second) so it reads the player's health after respawn.
	 * It runs on the server's main thread.
	 */
	@EventHandler
	public void onPlayerRespawn(final PlayerRespawnEvent pre){
		//create a new class that implements Runnable to make a new task on the scheduler
		class delayedUpdate implements Runnable{
			public void run(){
				updatePlayerListHealth(pre.getPlayer());
			}
		}
		//schedule a new update in 1 second
		server.getScheduler().scheduleSyncDelayedTask(this, new delayedUpdate(), 20L);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent pje){
		updatePlayerListHealth(pje.getPlayer());
	}
	
	/**
	 * Health is in half-hearts (0 to 20). Up to 6 (3 hearts) is red, up to 12 (6 hearts) is
	 * yellow, and above that is green. For example, 7 shows as yellow "3.5".
	 */
	private void updatePlayerListHealth(Player player, int health){
		//create the string buffer we will be building the list name in
		StringBuffer hp = new StringBuffer();
		//check if we're at 3 hearts or less
		if(health <= 6){	
			//set the color to red
			hp.append(ChatColor.RED);
		}else if(health <= 12){
			//set the colour to yellow
			hp.append(ChatColor.YELLOW);
		}else{
			//set the colour to green
			hp.append(ChatColor.GREEN);
		}
		
		//create the string for health
		String healthString = " - " + nf.format(health / 2.0);
		
		//get the player name
		String playername = player.getName();
		//get the player name length
		int pnlen = playername.length();
		//get the separators length
		int seplen = 2;
		//get the health length
		int hslen = healthString.length();
		//check if the name length puls the health length puls the separation length if above the limit
		if((pnlen + hslen + seplen) > PLAYERLIST_CHAR_LIMIT){
			//take characters off the string
			playername = playername.substring(0, PLAYERLIST_CHAR_LIMIT - hslen - seplen);
		}
		
		//append the player name to the buffer
		hp.append(playername);
		//add the health to the string
		hp.append(healthString);
		
		//set the players name
		player.setPlayerListName(hp.toString());
	}
	
	private void updatePlayerListHealth(Player player){
		updatePlayerListHealth(player,player.getHealth());
	}
}
