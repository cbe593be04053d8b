/* Stand-in for Bukkit's org.bukkit.block.Sign: only what CheckIn calls. */
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	void setLine(int index, String line);
}
