/* Stand-in for Bukkit's org.bukkit.ChatColor: the colours CheckIn uses, joined as their real codes. */
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
