/*
 * Runs the plug-in on a server from CraftServer.forTest, with worlds world and nether and Alice
 * online, and drives it through text commands. Each run call returns what the commands printed,
 * and each test matches lines in that text. The tests cover damage totals, list health, the faked
 * food bar, death and respawn, chat by range, regen cancelling and damage reduction. Each test
 * starts from a new temporary folder and a new server.
 */
package uk.co.minetia.UltraHardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 001 plug-in as the stand-in server loads it, with its default config.yml
public class UltraHardcoreTest implements Listener {

	@TempDir
	File folder;
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		// The nether world is not in the default config's world list, so later tests use it as the
		// unlisted case for deaths, regen and damage totals.
		server = CraftServer.forTest(folder, "world nether");
		server.run("join Alice");
	}

	@Test
	void damageTotalIsAnnouncedOnceMaxticksPass() {
		// FALL 4 is four half-hearts, which is 2.0 hearts. The total is not announced within 20
		// ticks of the hit, appears on the 21st tick, and does not appear again on the next two.
		assertFalse(server.run("damage Alice FALL 4", "tick 20").contains("total"));
		assertTrue(server.run("tick").contains("Alice took 2.0 total hearts damage!"));
		assertFalse(server.run("tick 2").contains("total"));
	}

	// another plug-in that cancels every hit, as a protected area does
	@EventHandler
	public void protect(EntityDamageEvent ede) {
		ede.setCancelled(true);
	}

	@Test
	void damageCancelledByAnotherPluginIsNotCounted() {
		// With this listener cancelling every hit, nothing is printed at all within 22 ticks: no
		// list redraw and no total.
		server.getPluginManager().registerEvents(this, null);
		assertEquals("", server.run("damage Alice FALL 4", "tick 22"));
	}

	@Test
	void hitRedrawsListHealthLessTheHit() {
		// 20 minus 5 leaves 15 half-hearts, shown as 7.5 in green because 15 is above 12. A
		// further hit of 20 shows 0 in red rather than a negative number, and NumberFormat drops
		// the ".0".
		assertTrue(server.run("damage Alice FALL 5").contains("[list] Alice: \u00a7aAlice - 7.5"));
		assertTrue(server.run("damage Alice FALL 20").contains("[list] Alice: \u00a7cAlice - 0"));
	}

	@Test
	void foodBarIsFakedOnTheNextTwoTicks() throws Exception {
		// The packet carries Alice's real health 20 and saturation 5.0, with food 20 in place of
		// her real level.
		String packet = "[packet to Alice] health 20 food 20 saturation 5.0";
		// The food command's own output has no packet. The packet comes on each of the next two
		// ticks, not on the third, and the real food level stays 3.
		assertFalse(server.run("food Alice 3").contains(packet));
		assertTrue(server.run("tick").contains(packet));
		assertTrue(server.run("tick").contains(packet));
		assertFalse(server.run("tick").contains(packet));
		assertTrue(server.run("who Alice").contains("food 3 "));
		// the handler's static calls, through a handler built here on the same config
		FileConfiguration config = new FileConfiguration(new File(folder, "none"), new File("target/classes/config.yml").toURI().toURL());
		ConfigHandler.setConfig(config);
		new FoodBarHandler(server, null);
		// A packet queued for all online players shows on the next tick with the same fake food
		// 20.
		FoodBarHandler.updatePlayers(server.getOnlinePlayers());
		assertTrue(server.run("tick").contains(packet));
		// The packet that follows still reports food 20, not the 10 passed here. The 200 ms sleep
		// comes before the tick that must print it.
		FoodBarHandler.delayedFoodLevel(server.getPlayer("Alice"), 10);
		Thread.sleep(200);
		assertTrue(server.run("tick").contains(packet));
	}

	@Test
	void deathMessageInListedWorldsOnly() {
		// A death in world, a listed world, adds how long the player has been on the server.
		assertTrue(server.run("die Alice").startsWith("Alice died - on the server since "));
		// Carl is in nether, so only the plain death line is printed.
		assertEquals("Carl died\n", server.run("join Carl nether", "die Carl"));
	}

	@Test
	void respawnResetsListNameThenBansAndKicks() {
		server.run("die Alice");
		String respawn = server.run("respawn Alice");
		// The list name goes back to the bare name, with no colour code and no health.
		assertTrue(respawn.contains("[list] Alice: Alice\n"));
		assertFalse(respawn.contains("[ban]"));
		// The ban and kick come within two ticks after the respawn, not with it.
		String later = server.run("tick 2");
		assertTrue(later.contains("[ban] Alice"));
		assertTrue(later.contains("[kick] Alice: You died, so you are banned."));
	}

	@Test
	void chatReachesOnlyPlayersInRange() {
		// Alice stands at 0,64,0, so Bob at 3,64,4 is 5.0 m away by the 3-4-5 triangle. Carl at
		// 101 blocks gets nothing.
		String chat = server.run("join Bob", "join Carl", "tp Bob 3 64 4", "tp Carl 101 64 0", "chat Alice hello all");
		assertTrue(chat.contains("[to Alice] <Alice> hello all - 0.0m"));
		assertTrue(chat.contains("[to Bob] <Alice> hello all - 5.0m"));
		assertFalse(chat.contains("[to Carl]"));
		// No unaddressed chat line is printed, so the message reaches players only as per-player
		// copies.
		assertFalse(chat.lines().anyMatch(line -> line.startsWith("<Alice>")));
	}

	@Test
	void regenFromFullFoodIsCancelledInListedWorlds() {
		// Health 20 minus 6 is 14. The SATIATED regain is cancelled in world, so health stays 14.
		server.run("damage Alice FALL 6", "regen Alice SATIATED 2");
		assertTrue(server.run("who Alice").contains("health 14 "));
		assertTrue(server.run("regen Alice MAGIC 2").contains("[list] Alice: \u00a7aAlice - 8"));
		assertTrue(server.run("who Alice").contains("health 16 "));
		// Carl in nether drops to 16, and his SATIATED regain of 2 is allowed, giving 18, shown as
		// 9.
		server.run("join Carl nether", "damage Carl FALL 4");
		assertTrue(server.run("regen Carl SATIATED 2").contains("[list] Carl: \u00a7aCarl - 9"));
		assertTrue(server.run("who Carl").contains("health 18 "));
		// the list stops at full health
		assertTrue(server.run("regen Carl MAGIC 4").contains("[list] Carl: \u00a7aCarl - 10\n"));
	}

	@Test
	void creativeHitsAndUnlistedWorldsAreNotTotalled() {
		// In creative mode the hit prints nothing, not even a list redraw.
		assertEquals("", server.run("set Alice gamemode creative", "damage Alice FALL 4"));
		// In nether the hit redraws the list, but no total appears in the next 22 ticks.
		assertTrue(server.run("join Carl nether", "damage Carl FALL 4").contains("[list] Carl"));
		assertFalse(server.run("tick 22").contains("total"));
	}

	@Test
	void blockingArmourAndResistanceReduceInOrder() {
		// blocking 10 -> 5, armour 5 -> 4, resistance 1 -> 2
		server.run("set Alice blocking true", "set Alice armour 5", "set Alice resistance 1");
		assertTrue(server.run("damage Alice ENTITY_ATTACK 10").contains("[list] Alice: \u00a7aAlice - 9"));
		// a fall ignores blocking and armour: resistance 1 turns 7 into 4
		server.run("join Bob", "set Bob blocking true", "set Bob armour 5", "set Bob resistance 1");
		assertTrue(server.run("damage Bob FALL 7").contains("[list] Bob: \u00a7aBob - 8"));
		// blocking alone halves rounding up: 7 -> 4
		server.run("join Carl", "set Carl blocking true");
		assertTrue(server.run("damage Carl CONTACT 7").contains("[list] Carl: \u00a7aCarl - 8"));
		// Alice's total is the 2 half-hearts left after all three reductions, 1.0 hearts, not the
		// 10 requested.
		assertTrue(server.run("tick 21").contains("Alice took 1.0 total hearts damage!"));
	}

	@Test
	void withinTheNoDamageWindowOnlyTheExcessCounts() {
		// The second hit, 6, lands within the no-damage window of the first, 4, so only its excess
		// of 2 counts: 4 + 2 = 6.
		server.run("damage Alice FALL 4", "damage Alice FALL 6");
		// A hit of 3 in the window is below the 6 already taken, so nothing is printed.
		assertEquals("", server.run("damage Alice FALL 3"));
		// After 11 ticks the window has passed and the full 5 counts, making 11 half-hearts, which
		// is 5.5 hearts.
		server.run("tick 11", "damage Alice FALL 5");
		assertTrue(server.run("tick 21").contains("Alice took 5.5 total hearts damage!"));
	}
}
