/*
 * Teleports players to points around a centre on a chosen world. /scatterradius stores a radius,
 * world and centre (given x,z or the world spawn) in instance fields, which /scatter and /scattero
 * read; until a non-zero radius is stored, both refuse to move anyone. /scatter sends every online
 * player to a random point inside the circle, while /scattero spaces them at equal angles on its
 * edge. Both turn a radius and angle into block offsets, add the centre, snap to the middle of a
 * block, load the chunk and stand the player on the highest block there.
 */
package uk.co.minetia.UltraHardcore.scatter;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraHardcore extends JavaPlugin implements Listener {

	/**
	 * Zero means no radius has been set, and both scatter branches check for it before moving
	 * anyone.
	 */
	int setradius = 0;
	int xcoord = 0;
	int zcoord = 0;
	World world = null;
	
	public void onEnable() {
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		

		// Two or more arguments match neither branch below, so control reaches the final return
		// false.
		if(cmd.getName().equalsIgnoreCase("scatter") || cmd.getName().equalsIgnoreCase("scattero")) {
			
			if(args.length == 0) {
				if(setradius != 0) {
					if(cmd.getName().equalsIgnoreCase("scatter")) {
						scatterPlayersRandom(sender.getServer().getOnlinePlayers());
						sender.sendMessage("Scattered players randomly with "+setradius+" radius around "+xcoord+","+zcoord);
						return true;
					} else {
						scatterPlayersOrganised(sender.getServer().getOnlinePlayers());
						sender.sendMessage("Scattered players evenly along the border of radius "+setradius+" around "+xcoord+","+zcoord);
						return true;
					}
					
				} else {
					sender.sendMessage("You need to set the radius first with /scatterradius radius worldname [xcoord,zcoord]");
					return true;
				}
			}
			
			// One argument does the same for both commands: only the named player is moved to a
			// random point inside the circle.
			if(args.length == 1) {
				
				if(setradius != 0) {
					Player player = sender.getServer().getPlayer(args[0]);
					if(player == null) {
						sender.sendMessage("Player "+args[0]+" not found!");
						return true;
					}
					scatterPlayerRandom(player);
					sender.sendMessage("Scattered "+args[0]+" with "+setradius+" radius around "+xcoord+","+zcoord);
					return true;
				} else {
					sender.sendMessage("You need to set the radius first with /scatterradius radius worldname [xcoord,zcoord]");
					return true;
				}
				
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("scatterradius")) {
			
			// Returning false lets Bukkit show the command's usage text.
			if(!(args.length == 2 || args.length == 3)) {
				return false;
			}
			
			int radius = 0;
			int x = 0;
			int z = 0;
			World w = null;
			
			try{
				radius = Integer.parseInt(args[0]);
			} catch (Exception ex) {
				sender.sendMessage("Radius "+args[0]+" is not a detectable number!");
				return true;
			}
			
			w = sender.getServer().getWorld(args[1]);
			if(w == null) {
				sender.sendMessage("World with the name "+ args[1]+" not found!");
				return true;
			}
			
			
			if(args.length == 3) {
				// For example "100,-250" gives x 100 and z -250, while "100" or "1,2,3" is
				// rejected by the length check.
				String[] coords = args[2].split(",");
				
				if(coords.length != 2) {
					sender.sendMessage("Centre coords need to be in the format xcoord,zcoord");
					return true;
				}
				
				try {
					x = Integer.parseInt(coords[0]);
				} catch (Exception ex) {
					sender.sendMessage("xcoord "+coords[0]+" is not a detectable number!");
					return true;
				}
				try {
					z = Integer.parseInt(coords[1]);
				} catch (Exception ex) {
					sender.sendMessage("zcoord "+coords[1]+" is not a detectable number!");
					return true;
				}
			} else {
				// Without a third argument the centre is the block holding the world's spawn
				// point.
				x = w.getSpawnLocation().getBlockX();
				z = w.getSpawnLocation().getBlockZ();
			}
			
			// The fields are only written once every argument has parsed, so a rejected command
			// leaves the earlier settings in place.
			setradius = radius;
			xcoord = x;
			zcoord = z;
			world = w;
			
			sender.sendMessage("Radius set to "+setradius+" around "+xcoord+","+zcoord+" on world: "+world.getName());
			return true;
		}
		
		return false;
		
	}
	
	private void scatterPlayer(Player p, Location loc) {
		p.teleport(loc);
		p.sendMessage("You were teleported due to a scatter");
	}

	private void  scatterPlayersOrganised(Player[] ps) {
		int players = ps.length;
		final double TWOPI = 2 * Math.PI;
		// With 4 players the step is π/2, giving angles 0, π/2, π and 3π/2, so offsets of (r,0),
		// (0,r), (-r,0) and (0,-r) from the centre.
		double increment = TWOPI/players;
		
		for(int i = 0; i < players; i++) {
			
			double angle = i * increment;
			
			int[] coords = convertFromRadiansToBlock(setradius, angle);
			Location finalTeleport = new Location(world,0,0,0);
			finalTeleport.setX(coords[0]);
			finalTeleport.setZ(coords[1]);
			finalTeleport.setX(finalTeleport.getX() + xcoord);
			finalTeleport.setZ(finalTeleport.getZ() + zcoord);
			// add 0.5 to get centre of block not top of split
			finalTeleport.setX(Math.round(finalTeleport.getX()) + 0.5);
			finalTeleport.setZ(Math.round(finalTeleport.getZ()) + 0.5);
			// The chunk is loaded, and generated if needed, before the height lookup reads its
			// blocks.
			if(!world.getChunkAt(finalTeleport).isLoaded()) {
				world.getChunkAt(finalTeleport).load(true);
			}
			finalTeleport.setY(getSafeY(finalTeleport));
			
			scatterPlayer(ps[i],finalTeleport);
		}
		
	}

	private void scatterPlayersRandom(Player[] ps) {
		for(Player player : ps) {
			scatterPlayerRandom(player);
		}
	}
	
	private void scatterPlayerRandom(Player p) {
		Random random = new Random();
		Location finalTeleport = new Location(world,0,0,0);
		final double TWOPI = 2 * Math.PI;
		double randomAngle = random.nextDouble() *TWOPI;
		// Distance from the centre is uniform between 0 and the radius, so points fall more
		// densely near the centre than per unit of area further out.
		double newradius = setradius * random.nextDouble();
		int[] coords = convertFromRadiansToBlock(newradius, randomAngle);
		finalTeleport.setX(coords[0]);
		finalTeleport.setZ(coords[1]);
		finalTeleport.setX(finalTeleport.getX() + xcoord);
		finalTeleport.setZ(finalTeleport.getZ() + zcoord);
		// add 0.5 to get centre of block not top of split
		finalTeleport.setX(Math.round(finalTeleport.getX()) + 0.5);
		finalTeleport.setZ(Math.round(finalTeleport.getZ()) + 0.5);
		if(!world.getChunkAt(finalTeleport).isLoaded()) {
			world.getChunkAt(finalTeleport).load(true);
		}
		finalTeleport.setY(getSafeY(finalTeleport));
		scatterPlayer(p,finalTeleport);
	}

	private int getSafeY(Location loc) {
		// The Y of the highest block at this x and z becomes the player's feet height.
		return loc.getWorld().getHighestBlockYAt(loc);
	}

	
	/*
	 * converts initial radius and the angle to a block of teleportation on the x and z axis
	 */
	private int[] convertFromRadiansToBlock(double radius, double angle) {
		int[] coords = new int[2];
		// For radius 100 and angle π/4 both products are about 70.71, so each axis rounds to 71.
		coords[0] = (int)Math.round(radius * Math.cos(angle));
		coords[1] = (int)Math.round(radius * Math.sin(angle));
		return coords;
	}

}
