/*
 * A running job session that is scheduled as a repeating task on the server thread and accumulates
 * pay until it is ended. The constructor starts scheduling immediately. Each run adds the job's
 * payment while the player is online and, if range checking is on, inside the checkout area.
 * Leaving the area or any exception ends the job through JobManager, whose payOut call cancels
 * this task.
 */
package de.ralrovia.checkin.datacontainer.job;

import de.ralrovia.checkin.CheckIn;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerAccount implements Runnable{

	private double balance;
	private Job job;
	private int taskId;
	private Player player;
	private CheckIn plugin;
	
	private boolean working;
	
	public PlayerAccount(Job job, Player player){
		this.job = job;
		this.player = player;
		this.plugin = CheckIn.getPlugin();
		this.balance = 0;
				
		startWork();
	}
		
	public void tickPayment(){
		this.balance += job.getPayment();
	}
	
	public void startWork(){
		working = true;
		// Seconds times 20 gives ticks; everySeconds 30 gives a 600-tick delay and period, so the
		// first payment comes after one full interval.
		taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, job.getTicksToPayment() * 20, job.getTicksToPayment() * 20);
	}
	
	public void payOut(){
		// Balance is credited and then zeroed, so a repeated payOut credits 0.
		plugin.getMoneyManager().addMoney(player, balance);
		this.balance = 0;
		
		stopWork();
	}
	
	public void stopWork(){
		working = false;
		plugin.getServer().getScheduler().cancelTask(taskId);
	}

	public void run() {
		try{
			if(player.isOnline() && working){
				if(plugin.interactConfig().getconfig_useRangeCheck()){
					if(checkPlayerInPayArea()){
						tickPayment();
					}else{
						player.sendMessage(ChatColor.RED + "You left your Working area.");
						// endJob pays out and cancels this very task from inside its own run.
						plugin.getJobManager().endJob(player);
					}
				}else{
					tickPayment();
				}
			}
		}catch(Exception e){
			player.sendMessage(ChatColor.RED + "Something went Wrong. Your Checked out to prevent damage.");
			plugin.getJobManager().endJob(player);
		}
	}
	

	private boolean checkPlayerInPayArea(){
		return plugin.getJobManager().getAutoCheckOutSignContainer().playerIsInArea(player);
	}
	
	public double getBalance(){
		return balance;
	}
	
	public Job getJob(){
		return job;
	}
}
