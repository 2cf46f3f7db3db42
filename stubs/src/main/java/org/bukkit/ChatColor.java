// Stand-in for the Bukkit API (no registry serves it): chat colours, only those the parts use.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
