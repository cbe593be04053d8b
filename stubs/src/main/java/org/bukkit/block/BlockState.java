/* Stand-in for Bukkit's org.bukkit.block.BlockState: only what CheckIn calls. */
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
	MaterialData getData();

	boolean update();
}
