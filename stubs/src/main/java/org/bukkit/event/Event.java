// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event;

// what happened; the server applies it unless a handler cancels it
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
