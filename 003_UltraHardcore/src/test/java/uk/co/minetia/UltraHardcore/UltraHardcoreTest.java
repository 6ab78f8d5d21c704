package uk.co.minetia.UltraHardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 003 plug-in as the stand-in server loads it: the jobs it shares with 002, shortly
class UltraHardcoreTest {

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
		assertEquals("1 BREAD shaped WWW {W=WHEAT}\n1 GOLDEN_APPLE shaped AAA/ABA/AAA {A=GOLD_INGOT, B=APPLE}\n1 SPECKLED_MELON shapeless [GOLD_BLOCK, MELON]\n", server.run("recipes"));
		server.run("damage Alice FALL 6");
		assertEquals("[list] Alice: \u00a7aAlice - 7\n", server.run("regen Alice SATIATED 2"));
		assertTrue(server.run("who Alice").contains("health 14 "));
		assertTrue(server.run("die Alice").startsWith("Alice died - on the server since "));
	}

	@Test
	void hitsNameTheirSourceAndOtherDamageOnlyRedrawsTheList() {
		String[][] cases = { { "ENTITY_ATTACK 3 Bob", "1.5 hearts damage from Bob" }, { "PROJECTILE 2 ARROW", "1 hearts damage from an arrow" },
				{ "PROJECTILE 2 ARROW SKELETON", "1 hearts damage from a Skeleton" }, { "PROJECTILE 2 SNOWBALL Bob", "1 hearts damage from a snowball thrown by Bob" },
				{ "PROJECTILE 2 FIREBALL GHAST", "1 hearts damage from a ghastball" }, { "ENTITY_ATTACK 2 ENDER_CRYSTAL", "1 hearts damage from an Ender Crystal" } };
		for (String[] c : cases) {
			assertTrue(server.run("damage Alice " + c[0]).startsWith("Alice took " + c[1] + "\n"), c[0]);
		}
		assertEquals("[list] Bob: \u00a7aBob - 10\n", server.run("damage Bob FALL 4"));
	}

	@Test
	void listHealthOnJoinAndASecondAfterRespawn() throws Exception {
		assertEquals("[list] Abcdefghijklmnop: \u00a7aAbcdefghi - 10\n", server.run("join Abcdefghijklmnop"));
		server.run("damage Alice FALL 20", "respawn Alice");
		Thread.sleep(1300);
		assertEquals("[list] Alice: \u00a7aAlice - 10\n", server.run());
	}
}
