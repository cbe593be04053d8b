/* Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent: only what CheckIn calls. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Not cancellable here, unlike Bukkit's, which implements Cancellable.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block blockClicked;

	public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
		super(who);
		this.action = action;
		this.blockClicked = clickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return blockClicked;
	}
}
