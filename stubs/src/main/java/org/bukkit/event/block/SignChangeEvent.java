/* Stand-in for Bukkit's org.bukkit.event.block.SignChangeEvent: only what CheckIn calls. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class SignChangeEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private final String[] lines;
	private boolean cancel;

	public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) {
		super(theBlock);
		this.player = thePlayer;
		this.lines = theLines;
	}

	public Player getPlayer() {
		return player;
	}

	public String[] getLines() {
		return lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
