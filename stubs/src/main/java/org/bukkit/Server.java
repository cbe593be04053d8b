/* Stand-in for Bukkit's org.bukkit.Server: only what CheckIn and the stand-in plugin loader call. */
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	World getWorld(String name);

	PluginCommand getPluginCommand(String name);
}
