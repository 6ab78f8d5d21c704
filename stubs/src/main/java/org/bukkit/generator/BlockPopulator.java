// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;

// runs on each chunk as it is generated
public abstract class BlockPopulator {

	public abstract void populate(World world, Random random, Chunk chunk);
}
