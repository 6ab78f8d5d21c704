/*
 * Bukkit plugin with two optional rules: cancelling damage dealt by ender pearls, and prefixing
 * death messages with an optional cosmetic lightning strike. Settings are read from the config
 * once at enable and cached in fields, so the handlers see later config edits only after a
 * re-enable.
 */
package uk.co.minetia.UltraHardcore.extras;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraHardcore extends JavaPlugin implements Listener {

    private boolean enderpearlDamage;
    private boolean deathLightning;
    private String prefix;

    @Override
    public void onEnable() {
        FileConfiguration config = this.getConfig();
        // Copying defaults and then saving writes any missing keys from the bundled defaults into
        // the config file before they are read below.
        config.options().copyDefaults(true);
        this.saveConfig();

        Server server = this.getServer();
        server.getPluginManager().registerEvents(this, this);

        enderpearlDamage = config.getBoolean("enderpearldamage");
        prefix = config.getString("deathprefix");
        deathLightning = config.getBoolean("deathlightning");
    }

    @EventHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent ede) {
        // Cancels any hit whose damaging entity is an ender pearl.
        if (!enderpearlDamage && ede.getDamager().getType().equals(EntityType.ENDER_PEARL)){
            ede.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent pde){
    	// Codes such as "&c" in the prefix become chat colour codes, translated on each death.
    	pde.setDeathMessage(ChatColor.translateAlternateColorCodes('&', prefix) + pde.getDeathMessage());
    	// The effect-only strike deals no damage and starts no fire.
    	if(deathLightning) pde.getEntity().getWorld().strikeLightningEffect(pde.getEntity().getLocation());
    }
    
}
