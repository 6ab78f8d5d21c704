/*
 * Runs the plug-in on a server from CraftServer.forTest with Alice and Bob online, and checks
 * printed output. The tests cover the replaced gold recipes, regen cancelling, hit announcements
 * that name their source, cancelled hits, the death message and list health on join and after
 * respawn. List redraws after a hit or regain appear only on a later tick, so most tests add a
 * tick command after the event.
 */
package uk.co.minetia.UltraHardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 002 plug-in as the stand-in server loads it
public class UltraHardcoreTest implements Listener {

	@TempDir
	File folder;
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		server = CraftServer.forTest(folder);
		server.run("join Alice", "join Bob");
	}

	@Test
	void goldRecipesAreReplacedAndOthersStay() {
		// Compares the whole printed recipe list. Bread is kept, and both gold results now use
		// gold ingots or a gold block instead of nuggets.
		assertEquals("1 BREAD shaped WWW {W=WHEAT}\n1 GOLDEN_APPLE shaped AAA/ABA/AAA {A=GOLD_INGOT, B=APPLE}\n1 SPECKLED_MELON shapeless [GOLD_BLOCK, MELON]\n", server.run("recipes"));
	}

	@Test
	void regenFromFullFoodIsCancelledAndListRedrawn() {
		server.run("damage Alice FALL 6", "tick");
		// The SATIATED regain is cancelled, yet the next tick still redraws the list at 14
		// half-hearts, shown as 7.
		assertTrue(server.run("regen Alice SATIATED 2", "tick").contains("[list] Alice: \u00a7aAlice - 7\n"));
		assertTrue(server.run("who Alice").contains("health 14 "));
		// the list is redrawn once the regain is applied
		assertTrue(server.run("regen Alice MAGIC 2", "tick").contains("[list] Alice: \u00a7aAlice - 8\n"));
	}

	@Test
	void hitFromPlayerIsAnnounced() {
		// The announcement comes at once. The list redraw, 20 minus 3 leaving 17 half-hearts shown
		// as 8.5, waits for the tick.
		assertEquals("Alice took 1.5 hearts damage from Bob\n[list] Alice: \u00a7aAlice - 8.5\n", server.run("damage Alice ENTITY_ATTACK 3 Bob", "tick"));
	}

	// another plug-in that cancels every hit, as a protected area does
	@EventHandler
	public void protect(EntityDamageEvent ede) {
		ede.setCancelled(true);
	}

	@Test
	void cancelledHitsAreNotAnnounced() {
		server.getPluginManager().registerEvents(this, null);
		// A cancelled hit gives neither an announcement nor a redraw, whether it comes from a
		// player or from a fall.
		assertEquals("", server.run("damage Alice ENTITY_ATTACK 3 Bob", "damage Alice FALL 4", "tick"));
	}

	@Test
	void hitsNameTheirSource() {
		// Each case gives the cause, the damage, then the projectile and its shooter or the
		// attacker. A projectile names its shooter when there is one, and a mob shooter is named
		// in place of the projectile.
		String[][] cases = { { "PROJECTILE 2 ARROW", "an arrow" }, { "PROJECTILE 2 ARROW SKELETON", "a Skeleton" }, { "PROJECTILE 2 ARROW Bob", "an arrow shot by Bob" },
				{ "PROJECTILE 2 SNOWBALL SNOWMAN", "a snow golem" }, { "PROJECTILE 2 SNOWBALL Bob", "a snowball thrown by Bob" }, { "PROJECTILE 2 FIREBALL GHAST", "a ghastball" },
				{ "PROJECTILE 2 SMALL_FIREBALL BLAZE", "a blaze fireball" }, { "PROJECTILE 2 FIREBALL", "a fireball" }, { "ENTITY_ATTACK 2 ZOMBIE", "a Zombie" },
				{ "ENTITY_ATTACK 2 ENDER_DRAGON", "an Ender Dragon" }, { "ENTITY_ATTACK 2 PIG_ZOMBIE", "a Zombie Pigman" } };
		for (String[] c : cases) {
			// Two half-hearts print as "1", with no ".0".
			assertTrue(server.run("damage Alice " + c[0]).startsWith("Alice took 1 hearts damage from " + c[1] + "\n"), c[0]);
		}
	}

	@Test
	void otherDamageIsAnnouncedByCause() {
		assertEquals("Alice took 2 hearts damage from fall damage\n", server.run("damage Alice FALL 4"));
		// The first list line is the fall's redraw at 16 half-hearts. After the window, VOID 5
		// leaves 11, shown as 5.5 in yellow because 11 is at most 12, and VOID damage is not
		// announced.
		assertEquals("[list] Alice: \u00a7aAlice - 8\n[list] Alice: \u00a7eAlice - 5.5\n", server.run("tick 11", "damage Alice VOID 5", "tick"));
		// Explosion damage only redraws the list: 20 minus 5 is 15, shown as 7.5.
		assertEquals("[list] Bob: \u00a7aBob - 7.5\n", server.run("damage Bob ENTITY_EXPLOSION 5", "tick"));
	}

	@Test
	void deathMessageTellsTheFirstJoin() {
		assertTrue(server.run("die Alice").startsWith("Alice died - on the server since "));
	}

	@Test
	void listHealthOnJoinAndASecondAfterRespawn() {
		assertEquals("[list] Carl: \u00a7aCarl - 10\n", server.run("join Carl"));
		// " - 10" is 5 characters, so the 16-character name is cut to 16 - 5 - 2 = 9 characters,
		// "Abcdefghi".
		assertEquals("[list] Abcdefghijklmnop: \u00a7aAbcdefghi - 10\n", server.run("join Abcdefghijklmnop"));
		// A fall of 20 takes all of Alice's health before she respawns.
		server.run("damage Alice FALL 20", "tick");
		// redrawn by the server's scheduler after 20 ticks, which run tasks on the tick after their delay
		assertFalse(server.run("respawn Alice", "tick 20").contains("[list]"));
		assertEquals("[list] Alice: \u00a7aAlice - 10\n", server.run("tick"));
	}
}
