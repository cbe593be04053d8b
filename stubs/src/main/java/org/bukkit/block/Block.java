/* Stand-in for Bukkit's org.bukkit.block.Block: only what CheckIn calls. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();

	void setType(Material type);

	BlockState getState();

	Location getLocation();

	Block getRelative(BlockFace face);
}
