/* Stand-in for Bukkit's org.bukkit.World: only what CheckIn calls. */
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);
}
