// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

public class MobEffectList {

	public static final MobEffectList RESISTANCE = new MobEffectList();
}
