/*
 * Loads the plug-in with Alice online, either on its default config or on a config.yml written
 * first, and checks ender-pearl damage, the death message prefix and lightning at death. Each
 * start call builds a new server over the same temporary folder.
 */
package uk.co.minetia.UltraHardcore.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 005 plug-in as the stand-in server loads it
class UltraHardcoreTest {

	@TempDir
	File folder;

	// a server with Alice online, the plug-in loaded over the given config (none: the default)
	private CraftServer start(String config) throws Exception {
		if (config != null) {
			// The file must exist before forTest, which loads the plug-in and its config.
			File file = new File(folder, "plugins/UltraHardcoreExtras/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		CraftServer server = CraftServer.forTest(folder);
		server.run("join Alice");
		return server;
	}

	@Test
	void enderPearlDamageIsCancelledUnlessSet() throws Exception {
		CraftServer server = start(null);
		// By default a fall caused by an ender pearl leaves health at 20, while a zombie's hit of
		// 5 takes health to 15.
		assertTrue(server.run("damage Alice FALL 5 ENDER_PEARL", "who Alice").contains("health 20 "));
		assertTrue(server.run("damage Alice ENTITY_ATTACK 5 ZOMBIE", "who Alice").contains("health 15 "));
		// Overwrites the config and starts a new server, which has its own Alice at full health.
		server = start("enderpearldamage: true\n");
		assertTrue(server.run("damage Alice FALL 5 ENDER_PEARL", "who Alice").contains("health 15 "));
	}

	@Test
	void deathMessageHasTheColouredPrefix() throws Exception {
		// The default prefix is red, §c. The "&" codes in a set prefix become section-sign codes.
		assertTrue(start(null).run("die Alice").endsWith("\n\u00a7cAlice died\n"));
		assertTrue(start("deathprefix: '&6&l[UHC] '\n").run("die Alice").endsWith("\n\u00a76\u00a7l[UHC] Alice died\n"));
	}

	@Test
	void lightningStrikesWhereThePlayerDiedIfSet() throws Exception {
		// Lightning strikes at the death spot before the death message. Teleport lines are removed
		// before comparing.
		assertEquals("[lightning] world 3.0,64.0,4.0\n\u00a7cAlice died\n", start(null).run("tp Alice 3 64 4", "die Alice").replaceAll("\\[teleport].*\n", ""));
		assertEquals("\u00a7cAlice died\n", start("deathlightning: false\n").run("die Alice"));
	}
}
