// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, LAVA, DROWNING, BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, CUSTOM
	}

	private final DamageCause cause;
	/**
	 * Fixed: no setDamage, unlike Bukkit.
	 */
	private final int damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, int damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public int getDamage() {
		return damage;
	}
}
