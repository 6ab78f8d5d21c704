// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;

public class World {

	private final String name;
	private final UUID uid = UUID.randomUUID();
	private final List<BlockPopulator> populators = new ArrayList<BlockPopulator>();
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();
	// only changed blocks are kept: stone lies below y 64 and air above
	private final Map<String, Material> blocks = new HashMap<String, Material>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	/**
	 * Always block 0, 64, 0 of this world; Bukkit answers the world's own spawn point.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public List<BlockPopulator> getPopulators() {
		return populators;
	}

	public int getMaxHeight() {
		return 128;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == this) {
				players.add(player);
			}
		}
		return players;
	}

	public Chunk getChunkAt(Location location) {
		return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
	}

	// a chunk is generated on first use: the populators run on it
	public Chunk getChunkAt(int x, int z) {
		Chunk chunk = chunks.get(x + "," + z);
		if (chunk == null) {
			chunk = new Chunk(this, x, z);
			chunks.put(x + "," + z, chunk);
			for (BlockPopulator populator : populators) {
				populator.populate(this, new Random(), chunk);
			}
		}
		return chunk;
	}

	public Block getBlockAt(int x, int y, int z) {
		getChunkAt(x >> 4, z >> 4);
		return new Block(blocks, x, y, z);
	}

	// the y above the highest block that is not air
	public int getHighestBlockYAt(Location location) {
		for (int y = getMaxHeight() - 1; y >= 0; y--) {
			if (getBlockAt(location.getBlockX(), y, location.getBlockZ()).getType() != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}

	/**
	 * Only prints a line; Bukkit shows a lightning strike to players.
	 */
	public void strikeLightningEffect(Location location) {
		CraftServer.print("[lightning] " + name + " " + location);
	}
}
