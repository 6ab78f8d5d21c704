// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event;

public interface Listener {
}
