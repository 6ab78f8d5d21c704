// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftServer;
import org.yaml.snakeyaml.Yaml;

// loads a plug-in jar (or classes folder) by its plugin.yml, and runs the commands it declares
public final class JavaPluginLoader {

	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File file, File pluginsFolder) throws Exception {
		// the plug-in's own classes come from its own file first, so each load has its own
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.configFile = new File(new File(pluginsFolder, name), "config.yml");
		plugin.defaults = loader.findResource("config.yml");
		plugin.commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", new HashMap<String, Object>());
		plugin.onEnable();
		CraftServer.print("[" + name + "] enabled");
		return plugin;
	}

	// runs a command the plug-in declares, printing its usage when it answers false; false when it declares none
	public static boolean command(JavaPlugin plugin, CommandSender sender, String label, String[] args) {
		Map<String, Object> command = plugin.commands.get(label);
		if (command == null) {
			return false;
		}
		if (!plugin.onCommand(sender, new Command(label), label, args)) {
			sender.sendMessage(String.valueOf(command.get("usage")));
		}
		return true;
	}
}
