package de.ralrovia.checkin.permissions.plugins;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Interface to use as implementation of Permissionsystems
 *
 */
public interface PermissionPlugin {

	/**
	 * Returns true, if this plugin is active
	 * @return
	 */
	public boolean isActive();
	
	/**
	 * Returns Permissions of Player
	 * @param player The player
	 * @param node The Permissions to look
	 * @return true, if has
	 */	
	public boolean getPermissions(CommandSender player, String node);
	
	/**
	 * Get all Groups
	 * @return
	 */
	public ArrayList<String> getGroups();
	
	/**
	 * Get group of Player
	 * @param player
	 * @return The group name
	 */
	public String getGroupOfPlayer(Player player);
	
	/**
	 * Init the Plugin here
	 */
	public void init();
	
	/**
	 * Returns the name of the plugin
	 * @return
	 */
	public String getName();
}
