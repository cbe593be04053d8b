/* Stand-in for Bukkit's org.bukkit.plugin.PluginManager: only what CheckIn calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);

	void registerEvents(Listener listener, Plugin plugin);
}
