/*
 * Runs the plug-in on a server from CraftServer.forTest with Alice and Bob online. It checks the
 * recipe list, regen cancelling, the death message, hit announcements by source, cancelled hits
 * and list health on join and after respawn. Other damage gives no announcement, only a list
 * redraw on the next tick.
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

// the 003 plug-in as the stand-in server loads it: the jobs it shares with 002, shortly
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
	void recipesRegenAndDeath() {
		// The whole recipe list must match in order: bread, the ingot golden apple and the
		// shapeless speckled melon.
		assertEquals("1 BREAD shaped WWW {W=WHEAT}\n1 GOLDEN_APPLE shaped AAA/ABA/AAA {A=GOLD_INGOT, B=APPLE}\n1 SPECKLED_MELON shapeless [GOLD_BLOCK, MELON]\n", server.run("recipes"));
		// The SATIATED regain after the hit is cancelled, so health stays 14.
		server.run("damage Alice FALL 6", "tick", "regen Alice SATIATED 2");
		assertTrue(server.run("who Alice").contains("health 14 "));
		// the list is redrawn once each regain is applied
		assertEquals("[list] Alice: \u00a7aAlice - 7\n[list] Alice: \u00a7aAlice - 8\n", server.run("tick", "regen Alice MAGIC 2", "tick"));
		assertTrue(server.run("die Alice").startsWith("Alice died - on the server since "));
	}

	@Test
	void hitsNameTheirSourceAndOtherDamageOnlyRedrawsTheList() {
		// The first case is three half-hearts from a player, 1.5 hearts. The other cases are 2
		// half-hearts each and print as "1".
		String[][] cases = { { "ENTITY_ATTACK 3 Bob", "1.5 hearts damage from Bob" }, { "PROJECTILE 2 ARROW", "1 hearts damage from an arrow" },
				{ "PROJECTILE 2 ARROW SKELETON", "1 hearts damage from a Skeleton" }, { "PROJECTILE 2 SNOWBALL Bob", "1 hearts damage from a snowball thrown by Bob" },
				{ "PROJECTILE 2 FIREBALL GHAST", "1 hearts damage from a ghastball" }, { "ENTITY_ATTACK 2 ENDER_CRYSTAL", "1 hearts damage from an Ender Crystal" } };
		for (String[] c : cases) {
			assertTrue(server.run("damage Alice " + c[0]).startsWith("Alice took " + c[1] + "\n"), c[0]);
		}
		// A fall prints nothing at once. The next tick ends with Bob's redraw at 16 half-hearts,
		// shown as 8.
		assertEquals("", server.run("damage Bob FALL 4"));
		assertTrue(server.run("tick").endsWith("[list] Bob: \u00a7aBob - 8\n"));
	}

	// another plug-in that cancels every hit, as a protected area does
	@EventHandler
	public void protect(EntityDamageEvent ede) {
		ede.setCancelled(true);
	}

	@Test
	void cancelledHitsAreNotAnnounced() {
		server.getPluginManager().registerEvents(this, null);
		// With this listener cancelling the hit, nothing is announced.
		assertEquals("", server.run("damage Alice ENTITY_ATTACK 3 Bob"));
	}

	@Test
	void listHealthOnJoinAndASecondAfterRespawn() {
		// The 16-character name is cut to 9 so that the colour code and " - 10" fit within 16
		// characters.
		assertEquals("[list] Abcdefghijklmnop: \u00a7aAbcdefghi - 10\n", server.run("join Abcdefghijklmnop"));
		server.run("damage Alice FALL 20", "tick");
		// redrawn by the server's scheduler after 20 ticks, which run tasks on the tick after their delay
		assertFalse(server.run("respawn Alice", "tick 20").contains("[list]"));
		assertEquals("[list] Alice: \u00a7aAlice - 10\n", server.run("tick"));
	}
}
