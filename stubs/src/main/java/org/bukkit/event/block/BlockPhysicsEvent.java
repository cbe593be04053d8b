/* Stand-in for Bukkit's org.bukkit.event.block.BlockPhysicsEvent: only what CheckIn calls. */
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {
	public BlockPhysicsEvent(Block block) {
		super(block);
	}
}
