/* Stand-in for Bukkit's org.bukkit.event.block.Action: the click the stand-in server sends. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
