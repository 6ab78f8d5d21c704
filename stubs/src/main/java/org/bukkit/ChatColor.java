// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	// a colour code is the section sign and one character
	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// turns altChar followed by a colour or format character into a colour code
	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll("\\Q" + altChar + "\\E(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
	}
}
