/* Stand-in for Bukkit's org.bukkit.entity.Player: only what CheckIn calls (getLocation stands in for Entity's). */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();

	boolean isOnline();
}
