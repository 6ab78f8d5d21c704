// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {

	// handed in by JavaPluginLoader
	Server server;
	File configFile;
	URL defaults;
	Map<String, Map<String, Object>> commands;
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	// the data folder's config.yml over the jar's config.yml as defaults
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(configFile, defaults);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
