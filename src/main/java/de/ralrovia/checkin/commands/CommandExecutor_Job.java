/*
 * Handles the /job command so a player can join or leave a job. A player sender who passes the job
 * permission check is routed by the first argument. Join looks up the named job, refuses if the
 * player already holds a job or has a running one, then records the new job through the
 * JobManager. Leave ends any running job and clears the job. Any other input gets a usage line.
 */
package de.ralrovia.checkin.commands;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.job.Job;
import de.ralrovia.checkin.datacontainer.job.PlayerAccount;
import de.ralrovia.checkin.permissions.PermissionNodes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * CommandExecutor for /job
 *
 */
public class CommandExecutor_Job implements CommandExecutor {

	/**
	 * The plugin to handle
	 */
	private CheckIn plugin;
	
	
	/**
	 * Relies on CheckIn.getPlugin having been set, which onEnable does before registerCommands
	 * creates this executor.
	 */
	public CommandExecutor_Job(){
		this.plugin = CheckIn.getPlugin();
		plugin.getCommand("job").setExecutor(this);
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if(command.getName().equalsIgnoreCase("job")){
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only players can use this command.");
				return true;
			}
			
			Player player = (Player) sender;
			if(!plugin.getPermissionManager().checkPermissions(player, PermissionNodes.job.getNode())){
				player.sendMessage(ChatColor.RED + "You don't have Permissions.");
				return true;
			}
			
			// Needs both the subcommand and a job name; the match on join is case-sensitive, so
			// "Join" falls through to the usage message.
			if(args.length > 1 && args[0].equals("join")){
				Job newJob = plugin.getJobManager().getJobContainer().getJob(args[1]);
				Job currentJob = plugin.getJobManager().getJob(player);
				PlayerAccount account = plugin.getJobManager().getRunningJob(player);
				
				if(newJob == null){
					player.sendMessage(ChatColor.RED + "The job " + args[1] + " does not exist.");
					return true;
				}
				
				if(currentJob != null){
					player.sendMessage(ChatColor.RED + "You already have a job: " + currentJob.getName() + ". Please leave it and try again.");
					return true;
				}
				
				if(account != null){
					player.sendMessage(ChatColor.RED + "You have a running Job. Please end this before you join a new one.");
					return true;
				}
				
				plugin.getJobManager().resetJob(player, newJob);
				player.sendMessage(ChatColor.GREEN + "You are now : " + newJob.getName());				
				return true;
			}
			
			if(args.length > 0 && args[0].equals("leave")){
				// The running job is ended first, then the job is cleared even if the player had
				// none, so leave always reports success.
				if(plugin.getJobManager().getRunningJob(player) != null){
					plugin.getJobManager().endJob(player);
				}
				
				plugin.getJobManager().resetJob(player, null);
				player.sendMessage(ChatColor.GREEN + "You left your job.");
				return true;
			}
			
			sender.sendMessage(ChatColor.RED + "Usage: /job <join/leave> \"jobname\"");
			return true;
		}
		
		return false;
	}

}
