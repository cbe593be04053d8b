package de.ralrovia.checkin.permissions.plugins;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit's own permissions, which every server has. They know no groups.
 *
 */
public class PermissionPlugin_Bukkit implements PermissionPlugin {

	/**
	 * Always active, every server has it
	 */
	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean getPermissions(CommandSender player, String node) {
		return player.hasPermission(node);
	}

	@Override
	public ArrayList<String> getGroups() {
		return new ArrayList<String>();
	}

	@Override
	public String getGroupOfPlayer(Player player) {
		return null;
	}

	/**
	 * Bukkit's permissions need no setup
	 */
	@Override
	public void init() {
	}

	@Override
	public String getName() {
		return "Bukkit";
	}
}
