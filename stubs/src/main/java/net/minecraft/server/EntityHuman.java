// Stand-in for the Bukkit/CraftBukkit server.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class EntityHuman {

	public int invulnerableTicks;
	public int armour;
	public final Map<MobEffectList, MobEffect> effects = new HashMap<MobEffectList, MobEffect>();

	// the armour value, 0 to 20
	public int T() {
		return armour;
	}

	public boolean hasEffect(MobEffectList effect) {
		return effects.containsKey(effect);
	}

	public MobEffect getEffect(MobEffectList effect) {
		return effects.get(effect);
	}
}
