package uk.co.minetia.UltraHardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 002 plug-in as the stand-in server loads it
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
	void goldRecipesAreReplacedAndOthersStay() {
		assertEquals("1 BREAD shaped WWW {W=WHEAT}\n1 GOLDEN_APPLE shaped AAA/ABA/AAA {A=GOLD_INGOT, B=APPLE}\n1 SPECKLED_MELON shapeless [GOLD_BLOCK, MELON]\n", server.run("recipes"));
	}

	@Test
	void regenFromFullFoodIsCancelledAndListRedrawn() {
		server.run("damage Alice FALL 6");
		assertTrue(server.run("regen Alice SATIATED 2").contains("[list] Alice: \u00a7aAlice - 7\n"));
		assertTrue(server.run("who Alice").contains("health 14 "));
		server.run("regen Alice MAGIC 2");
		assertTrue(server.run("who Alice").contains("health 16 "));
	}

	@Test
	void hitFromPlayerIsAnnounced() {
		assertEquals("Alice took 1.5 hearts damage from Bob\n[list] Alice: \u00a7aAlice - 10\n", server.run("damage Alice ENTITY_ATTACK 3 Bob"));
	}

	@Test
	void hitsNameTheirSource() {
		String[][] cases = { { "PROJECTILE 2 ARROW", "an arrow" }, { "PROJECTILE 2 ARROW SKELETON", "a Skeleton" }, { "PROJECTILE 2 ARROW Bob", "an arrow shot by Bob" },
				{ "PROJECTILE 2 SNOWBALL SNOWMAN", "a snow golem" }, { "PROJECTILE 2 SNOWBALL Bob", "a snowball thrown by Bob" }, { "PROJECTILE 2 FIREBALL GHAST", "a ghastball" },
				{ "PROJECTILE 2 SMALL_FIREBALL BLAZE", "a blaze fireball" }, { "PROJECTILE 2 FIREBALL", "a fireball" }, { "ENTITY_ATTACK 2 ZOMBIE", "a Zombie" },
				{ "ENTITY_ATTACK 2 ENDER_DRAGON", "an Ender Dragon" }, { "ENTITY_ATTACK 2 PIG_ZOMBIE", "a Zombie Pigman" } };
		for (String[] c : cases) {
			assertTrue(server.run("damage Alice " + c[0]).startsWith("Alice took 1 hearts damage from " + c[1] + "\n"), c[0]);
		}
	}

	@Test
	void otherDamageIsAnnouncedByCause() {
		assertEquals("Alice took 2 hearts damage from fall damage\n[list] Alice: \u00a7aAlice - 10\n", server.run("damage Alice FALL 4"));
		assertEquals("[list] Alice: \u00a7aAlice - 8\n", server.run("tick 11", "damage Alice VOID 5"));
		assertEquals("[list] Bob: \u00a7aBob - 10\n", server.run("damage Bob ENTITY_EXPLOSION 5"));
	}

	@Test
	void deathMessageTellsTheFirstJoin() {
		assertTrue(server.run("die Alice").startsWith("Alice died - on the server since "));
	}

	@Test
	void listHealthOnJoinAndASecondAfterRespawn() throws Exception {
		assertEquals("[list] Carl: \u00a7aCarl - 10\n", server.run("join Carl"));
		assertEquals("[list] Abcdefghijklmnop: \u00a7aAbcdefghi - 10\n", server.run("join Abcdefghijklmnop"));
		server.run("damage Alice FALL 20");
		assertFalse(server.run("respawn Alice").contains("[list]"));
		Thread.sleep(1300);
		assertEquals("[list] Alice: \u00a7aAlice - 10\n", server.run());
	}
}
