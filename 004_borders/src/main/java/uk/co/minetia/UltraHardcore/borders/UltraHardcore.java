/*
 * Reads per-world border settings on enable and, for each loaded world whose section exists with
 * enabled true, adds a populator that builds a bedrock ring around the spawn or a configured
 * centre.
 */
package uk.co.minetia.UltraHardcore.borders;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraHardcore extends JavaPlugin implements Listener {

	@Override
	public void onEnable(){
		//set default config if none
		FileConfiguration c = this.getConfig();
		c.options().copyDefaults(true);
		this.saveConfig();

		Server s = this.getServer();

		for(World w : s.getWorlds()){
			String world = w.getName();
			if(!c.contains(world)){
				continue;
			}
			if(!c.getBoolean(world+".enabled")){
				continue;
			}
			int x = w.getSpawnLocation().getBlockX();
			int z = w.getSpawnLocation().getBlockZ();
			if(c.getBoolean(world+".overridecentre")){
				x = c.getInt(world+".x");
				z = c.getInt(world+".z");
			}
			// Populators act only on chunks generated afterwards, so existing chunks stay
			// unchanged.
			w.getPopulators().add(new WorldBorderBlockPopulator(x, z, c.getInt(world+".radius")));
		}
	}
}
