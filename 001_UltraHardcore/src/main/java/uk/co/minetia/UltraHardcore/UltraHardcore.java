package uk.co.minetia.UltraHardcore;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraHardcore extends JavaPlugin {

	@Override
	public void onEnable() {
		// Defaults are copied in before saving so any missing keys get written to the config file.
		getConfig().options().copyDefaults(true);
		saveConfig();

		// hand the config to the handlers
		ConfigHandler.setConfig(getConfig());

		// create each handler and register it for events
		Listener[] handlers = { new DamageHandler(getServer(), this), new DeathHandler(this, getServer()), new FoodBarHandler(getServer(), this), new RegenHandler(), new LocalChatHandler(), new GhostHandler() };
		for (Listener handler : handlers) {
			getServer().getPluginManager().registerEvents(handler, this);
		}
	}
}
