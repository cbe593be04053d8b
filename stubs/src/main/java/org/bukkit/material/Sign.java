/* Stand-in for Bukkit's org.bukkit.material.Sign: the stand-in world holds sign posts, which hang on the block below. */
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
	public Sign(Material type) {
		super(type);
	}

	public BlockFace getAttachedFace() {
		return BlockFace.DOWN;
	}
}
