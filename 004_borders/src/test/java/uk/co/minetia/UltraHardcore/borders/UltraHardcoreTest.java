package uk.co.minetia.UltraHardcore.borders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the 004 plug-in as the stand-in server loads it
class UltraHardcoreTest {

	@TempDir
	File folder;

	// a server with the world nether beside world, the plug-in loaded over the given config (none: the default)
	private CraftServer start(String config) throws Exception {
		if (config != null) {
			File file = new File(folder, "plugins/UltraHardcoreBorders/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		return CraftServer.forTest(folder, "world nether");
	}

	@Test
	void bedrockColumnsStandOnTheCircleRoundSpawn() throws Exception {
		CraftServer server = start(null);
		server.run("chunk world 6 0", "chunk world 0 0");
		// radius 100 round 0,0: block 99,0 lies on the circle, block 100,0 beside it
		assertEquals("BEDROCK\nBEDROCK\nBEDROCK\nSTONE\nAIR\nSTONE\n", server.run("block world 99 0 0", "block world 99 127 0", "block world 70 10 70", "block world 100 10 0", "block world 100 64 0", "block world 5 10 5"));
		// the circle clips chunk 1,5 at its edge, all four corners outside
		assertEquals("BEDROCK\n", server.run("chunk world 1 5", "block world 28 70 95"));
		// the world with no section gets nothing
		assertEquals("STONE\n", server.run("chunk nether 6 0", "block nether 99 10 0"));
	}

	@Test
	void overriddenCentreAndDisabledWorld() throws Exception {
		CraftServer server = start("world:\n  enabled: true\n  radius: 20\n  overridecentre: true\n  x: 100\n  z: 0\nnether:\n  enabled: false\n  radius: 100\n");
		server.run("chunk world 7 0", "chunk world 5 0", "chunk nether 6 0");
		assertEquals("BEDROCK\nSTONE\nSTONE\n", server.run("block world 119 10 0", "block world 99 10 0", "block nether 99 10 0"));
	}
}
