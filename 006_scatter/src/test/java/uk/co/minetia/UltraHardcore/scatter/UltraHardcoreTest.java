/*
 * Runs the scatter plug-in's commands on a server from CraftServer.forTest with Alice and Bob
 * online, and checks the console replies and the teleports. /scatterradius stores a radius, a
 * world and a centre. /scatter sends everyone, or one named player, to random points in that
 * circle, and /scattero spaces players evenly on its edge. A bad /scatterradius leaves the stored
 * setting unchanged.
 */
package uk.co.minetia.UltraHardcore.scatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 006 plug-in as the stand-in server loads it
class UltraHardcoreTest {

	@TempDir
	File folder;
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		server = CraftServer.forTest(folder);
		server.run("join Alice", "join Bob");
	}

	// the teleports printed: each to the centre of a block on the surface, within radius of x,z
	private int teleportsWithin(String printed, int radius, int x, int z) {
		// Each teleport goes to the centre of a block, so x and z end in .5, always at y 64 in
		// world.
		Matcher m = Pattern.compile("\\[teleport] \\w+ to world (-?\\d+\\.5),64\\.0,(-?\\d+\\.5)\n").matcher(printed);
		int found = 0;
		while (m.find()) {
			// Subtracting 0.5 gives the block corner. The extra 1 on the radius allows for
			// rounding down to a whole block.
			assertTrue(Math.hypot(Double.parseDouble(m.group(1)) - 0.5 - x, Double.parseDouble(m.group(2)) - 0.5 - z) <= radius + 1, m.group());
			found++;
		}
		return found;
	}

	@Test
	void scatterRadiusSetsTheCircle() {
		// With no centre given, the circle is centred on 0,0.
		assertEquals("[console] Radius set to 50 around 0,0 on world: world\n", server.run("/scatterradius 50 world"));
		assertEquals("[console] Radius set to 30 around 10,-20 on world: world\n", server.run("/scatterradius 30 world 10,-20"));
	}

	@Test
	void scatterRadiusRefusesBadArgumentsAndKeepsTheOldSetting() {
		server.run("/scatterradius 30 world 10,-20");
		// A radius that is not a number is refused.
		assertEquals("[console] Radius x is not a detectable number!\n", server.run("/scatterradius x world"));
		// A world that does not exist is refused.
		assertEquals("[console] World with the name nowhere not found!\n", server.run("/scatterradius 50 nowhere"));
		// The centre must be written as x,z.
		assertEquals("[console] Centre coords need to be in the format xcoord,zcoord\n", server.run("/scatterradius 50 world 1:2"));
		// A centre x that is not a number is refused.
		assertEquals("[console] xcoord a is not a detectable number!\n", server.run("/scatterradius 50 world a,2"));
		// A centre z that is not a number is refused.
		assertEquals("[console] zcoord b is not a detectable number!\n", server.run("/scatterradius 50 world 1,b"));
		// A missing world name gets the usage line.
		assertEquals("[console] /scatterradius radius worldname [xcoord,zcoord]\n", server.run("/scatterradius 50"));
		// The later scatter still uses the 30 around 10,-20 set first, so none of the refused
		// commands changed the setting.
		assertTrue(server.run("/scatter Bob").contains("[console] Scattered Bob with 30 radius around 10,-20\n"));
	}

	@Test
	void scatterSendsEveryoneToRandomPointsInTheCircle() {
		// Scattering before any radius is set only prints the instruction.
		assertEquals("[console] You need to set the radius first with /scatterradius radius worldname [xcoord,zcoord]\n", server.run("/scatter"));
		server.run("/scatterradius 40 world 100,100");
		String printed = server.run("/scatter");
		// Both online players land inside the circle of radius 40 around 100,100.
		assertEquals(2, teleportsWithin(printed, 40, 100, 100));
		assertTrue(printed.contains("[to Alice] You were teleported due to a scatter\n"));
		assertTrue(printed.endsWith("[console] Scattered players randomly with 40 radius around 100,100\n"));
	}

	@Test
	void scatterOnePlayer() {
		assertEquals("[console] You need to set the radius first with /scatterradius radius worldname [xcoord,zcoord]\n", server.run("/scatter Bob"));
		server.run("/scatterradius 50 world");
		String printed = server.run("/scatter Bob");
		assertEquals(1, teleportsWithin(printed, 50, 0, 0));
		assertTrue(printed.contains("[teleport] Bob "));
		// An unknown name is refused with a message.
		assertEquals("[console] Player Nobody not found!\n", server.run("/scatter Nobody"));
	}

	@Test
	void scatteroSpacesPlayersEvenlyOnTheCircle() {
		// Four players share the circle, so each is placed 90 degrees further round it than the
		// last, in join order.
		server.run("join Carl", "join Dave", "/scatterradius 50 world");
		// At angle 0 Alice is at x 50, the centre of block 50. Carl at x -50 is in block -50,
		// whose centre is -49.5. Bob and Dave take the same places on z.
		assertEquals("[teleport] Alice to world 50.5,64.0,0.5\n[to Alice] You were teleported due to a scatter\n[teleport] Bob to world 0.5,64.0,50.5\n[to Bob] You were teleported due to a scatter\n"
				+ "[teleport] Carl to world -49.5,64.0,0.5\n[to Carl] You were teleported due to a scatter\n[teleport] Dave to world 0.5,64.0,-49.5\n[to Dave] You were teleported due to a scatter\n"
				+ "[console] Scattered players evenly along the border of radius 50 around 0,0\n", server.run("/scattero"));
	}
}
