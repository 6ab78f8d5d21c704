// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent {

	public enum RegainReason {
		REGEN, SATIATED, MAGIC
	}

	/**
	 * Fixed: no setAmount, unlike Bukkit.
	 */
	private final int amount;
	private final RegainReason regainReason;

	public EntityRegainHealthEvent(Entity entity, int amount, RegainReason regainReason) {
		super(entity);
		this.amount = amount;
		this.regainReason = regainReason;
	}

	public int getAmount() {
		return amount;
	}

	public RegainReason getRegainReason() {
		return regainReason;
	}
}
