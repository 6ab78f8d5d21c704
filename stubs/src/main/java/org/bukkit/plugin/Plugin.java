// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.plugin;

public abstract class Plugin {
}
