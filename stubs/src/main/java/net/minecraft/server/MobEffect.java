// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

public class MobEffect {

	private final int amplifier;

	public MobEffect(int amplifier) {
		this.amplifier = amplifier;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
