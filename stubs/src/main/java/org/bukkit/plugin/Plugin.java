/* Stand-in for Bukkit's org.bukkit.plugin.Plugin: what the stand-in server calls. */
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	void onEnable();

	void onDisable();
}
