package uk.co.minetia.UltraHardcore.borders;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.util.Vector;

public class WorldBorderBlockPopulator extends BlockPopulator {
	
	private int cenx, cenz, rad;
	
	public WorldBorderBlockPopulator(int x, int z, int radius){
		this.cenx = x;
		this.cenz = z;
		this.rad = radius;
	}

	@Override
	public void populate(World world, Random random, Chunk chunk) {
		if(!isBorderInChunk(chunk, rad, cenx, cenz)) return;
		// Shifting by 4 turns a chunk index into its first block coordinate, e.g. chunk -2 starts
		// at block -32.
		int x = chunk.getX()<<4;
		int z = chunk.getZ()<<4;
		for(int i =0; i <= 15; i++){
			for(int j =0; j <= 15; j++){
				// These are chunk-local offsets: i runs along x and j along z, matching
				// getBlock(i, k, j).
				if(isBlockInBorder(x+i, z+j, rad, cenx, cenz)){
					//block is on border
					int maxheight = world.getMaxHeight();
					for(int k =0; k < maxheight;k++){
						chunk.getBlock(i, k, j).setType(Material.BEDROCK);
					}
				}
			}
		}
	}

	
	/**
	 * Takes a chunk and checks if a circle is passing through it
	 * @param c Chunk to check
	 * @param radius circle radius from centre
	 * @param cx Circle Centre X
	 * @param cz Circle Centre Z
	 * @return true if the circle passes through the chunk
	 */
	private boolean isBorderInChunk(Chunk c, int radius, int cx, int cz){
		int x0 = c.getX()<<4;
		int z0 = c.getZ()<<4;
		// Every point gets y 64, so distances compare horizontal position only.
		Location bottomLeft = new Location(c.getWorld(), x0, 64, z0);
		Location c0 = new Location(c.getWorld(), cx, 64, cz);
		// bottomLeft is block 0,0
		// repeat for each corner
		Location topLeft = bottomLeft.clone().add(new Vector(0,0,15));
		Location topRight = topLeft.clone().add(new Vector(15,0,0));
		Location bottomRight = bottomLeft.clone().add(new Vector(15,0,0));
		// inside or outside = -1 if inside radius and 1 if outside
		// multiply inside/outside for opposite corners together
		// if the circle crosses between corners then 1 corner will be inside and 1 outside so the multiplied value will be < 0
		// else the border can still clip an edge or lie near the corners: a block is on it within 0.5
		// of the radius, so the chunk holds none when its nearest block centre lies beyond that or its farthest within it
		Location nearest = new Location(c.getWorld(), Math.max(x0 + 0.5, Math.min(cx, x0 + 15.5)), 64, Math.max(z0 + 0.5, Math.min(cz, z0 + 15.5)));
		Location farthest = new Location(c.getWorld(), cx < x0 + 8 ? x0 + 15.5 : x0 + 0.5, 64, cz < z0 + 8 ? z0 + 15.5 : z0 + 0.5);
		// if there is a border in the chunk we need to place bedrock on the boundaries of it
		if(insideOrOutside(bottomLeft,c0,radius) * insideOrOutside(topRight,c0,radius) >= 0
		   && insideOrOutside(bottomRight,c0,radius) * insideOrOutside(topLeft,c0,radius) >= 0
		   && (nearest.distance(c0) > radius + 0.5 || farthest.distance(c0) < radius - 0.5)
		) return false;
		
		System.out.println("Chunk "+x0+":"+z0+" has border in it");
		return true;
	}
	
	/**
	 * Returns -1 if the point is inside the circle or 1 if it is outside
	 * @param point Location of the point
	 * @param center Location of the centre of the circle
	 * @param radius Radius of circle
	 * @return -1 if inside, 1 if outside
	 */
	private int insideOrOutside(Location point, Location center, int radius){		
		// A point exactly at the radius counts as inside.
		if(point.distance(center) > radius)
			return 1;
		return -1;
	}
	
	/**
	 * Returns true if a block is within 0.5 block of the circle line
	 * @param x block x
	 * @param z block z
	 * @param radius circle radius
	 * @param cx Circle Centre X
	 * @param cz Circle Centre Z
	 * @return true if the block lies on the circle line
	 */
	private boolean isBlockInBorder(int x, int z, double radius, int cx, int cz){
		//get block centres
		double centerx = x + 0.5;
		double centerz = z + 0.5;
		double newx = centerx - cx;
		double newz = centerz - cz;
		double distance = Math.sqrt((newx*newx)+(newz*newz));
		// Distance is measured from the block centre. With radius 100 around 0,0, block 99,0 is
		// about 99.501 away and is on the border, but block 100,0 is about 100.501 away and is
		// not.
		if(distance >= (radius - 0.5) && distance <= (radius + 0.5))
			return true;		
		return false;
	}
	
	

}
