package uk.co.minetia.UltraHardcore;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds the plugin's configuration for the handlers. It is set when the plugin enables.
 */
public class ConfigHandler {

	// the loaded config
	private static FileConfiguration config;

	public static FileConfiguration getConfig() {
		return config;
	}

	public static void setConfig(FileConfiguration config) {
		ConfigHandler.config = config;
	}

}
