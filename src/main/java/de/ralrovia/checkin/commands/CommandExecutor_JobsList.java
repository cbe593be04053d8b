/*
 * Handles /joblist: any sender gets a comma-separated list of all known job names, and a player
 * who holds a job also sees its name.
 */
package de.ralrovia.checkin.commands;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.job.Job;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This Command Executor is responsible for letting the Command /joblist work.
 *
 */
public class CommandExecutor_JobsList implements CommandExecutor {

	/**
	 * The plugin to handle
	 */
	private CheckIn plugin;
	
	
	public CommandExecutor_JobsList(){
		this.plugin = CheckIn.getPlugin();
		plugin.getCommand("joblist").setExecutor(this);
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		ArrayList<String> jobs = plugin.getJobManager().getJobContainer().getAllJobs();
		String jobsString = "";
		// Each name gets a trailing separator, so miner and farmer give "miner, farmer, ", and the
		// last two characters are cut below to leave "miner, farmer".
		for(String job : jobs){
			jobsString += job + ", ";
		}
		// Skipped for an empty list, where the string is empty and cutting two characters would
		// throw.
		if(jobs.size() > 0){
			jobsString = jobsString.substring(0, jobsString.length() - 2);
		}
		
		
		sender.sendMessage(ChatColor.YELLOW + "Known jobs: " + jobsString);
		
		if(sender instanceof Player){
			Player player = (Player) sender;
			Job job = plugin.getJobManager().getJob(player);
			if(job != null){
				player.sendMessage(ChatColor.YELLOW + "Your current job is: " + job.getName());
			}
		}
		
		
		return true;
	}

}
