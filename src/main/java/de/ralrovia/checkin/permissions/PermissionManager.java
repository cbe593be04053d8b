package de.ralrovia.checkin.permissions;

import de.ralrovia.checkin.permissions.plugins.PermissionPlugin;
import de.ralrovia.checkin.permissions.plugins.PermissionPlugin_Bukkit;

import org.bukkit.entity.Player;

/**
 * Checks permissions through the permission system in use.
 *
 */
public class PermissionManager {

	/**
	 * The permission system in use
	 */
	private PermissionPlugin permissionPlugin;
	
	
	public PermissionManager(){
		this.permissionPlugin = new PermissionPlugin_Bukkit();
		permissionPlugin.init();
	}
	
	
	/**
	 * Returns whether the player has the permission node
	 * 
	 * @param player to test
	 * @param node to look for
	 * @return true if the permission system is active and the player has the node
	 */
	public boolean checkPermissions(Player player, String node){
		return permissionPlugin.isActive() && permissionPlugin.getPermissions(player, node);
	}
	
	
	/**
	 * Returns the name of the permission system in use
	 * 
	 * @return the name
	 */
	public String getPermissionsName(){
		return permissionPlugin.getName();
	}
}
