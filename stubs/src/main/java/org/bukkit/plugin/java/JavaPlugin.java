/* Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: only what CheckIn calls; JavaPluginLoader hands it its parts. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;

	final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public final Server getServer() {
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		// Returns the server's command without checking that it belongs to this plugin; Bukkit's
		// gives null in that case.
		return server.getPluginCommand(name);
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
