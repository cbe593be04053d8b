/*
 * Handles /jobdebugrangesigns, letting a player with the debug permission rebuild stored
 * range-check signs whose blocks are gone and reporting how many were placed.
 */
package de.ralrovia.checkin.commands;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.permissions.PermissionNodes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * CommandExecutor for /jobdebugrangesigns
 *
 */
public class CommandExecutor_JobDebugRangeSigns implements CommandExecutor {

	/**
	 * The plugin to handle
	 */
	private CheckIn plugin;
	
	
	public CommandExecutor_JobDebugRangeSigns(){
		this.plugin = CheckIn.getPlugin();
		plugin.getCommand("jobdebugrangesigns").setExecutor(this);
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// Console senders are refused because the permission check needs a Player.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "This command can only be executed by a Player");
			return true;
		}
		
		Player player = (Player) sender;
		if(!plugin.getPermissionManager().checkPermissions(player, PermissionNodes.debug.getNode())){
			player.sendMessage(ChatColor.RED + "You don't have Permissions.");
			return true;
		}
		
		// Counts only signs that were actually placed; for example, with three stored signs of
		// which one block is no longer a sign, the player sees "1 signs recreated."
		int signs = plugin.getJobManager().getAutoCheckOutSignContainer().debugAllSigns();
		player.sendMessage(ChatColor.GREEN + "" + signs + " signs recreated.");
		
		return true;
	}

}
