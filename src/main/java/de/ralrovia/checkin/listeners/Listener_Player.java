package de.ralrovia.checkin.listeners;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.job.Job;
import de.ralrovia.checkin.datacontainer.job.PlayerAccount;
import de.ralrovia.checkin.permissions.PermissionNodes;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Handles check-in and check-out sign clicks, and ends a running job when the player quits.
 */
public class Listener_Player implements Listener{
    
    private CheckIn plugin;

  public Listener_Player(CheckIn plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent event){
	  // The block is only used after the RIGHT_CLICK_BLOCK check, so it is not null by then.
	  Block block = event.getClickedBlock();
	  Player player = event.getPlayer();

	  /* Checking if clicked with right mouse button */
	  if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
		return;
	  
	  /* Only signs are relevant */
	  BlockState state = block.getState();
	  if (!(state instanceof Sign))
		return;
	  
	  Sign sign = (Sign) state;

	  /* If is not Job-Sign => Plugin returns */
	  if (!(isCheckInSign(sign.getLine(0))))
	      return; 
	  
	  /* Find Job and check if known */
      Job job = getJobOfSign(sign.getLine(1));
      // Unknown jobs are ignored without a message.
      if (job == null){
          return;
      }
      
      /* Now for the basic Permissions... */
      if (!plugin.getPermissionManager().checkPermissions(player, PermissionNodes.job.getNode())){
          player.sendMessage(ChatColor.RED + "You don't have Permissions.");
          return;
      }
	  
	  /* if Player has none the Job, or he not want to check-In/-Out */
	  PlayerAccount account = plugin.getJobManager().getRunningJob(player);
	  
	  // The sign's job must equal the job the player has learned. Otherwise nothing starts or
	  // ends.
	  Job playerJob = plugin.getJobManager().getJob(player);
	  
	  /* If player has no Job... */
	  if (playerJob == null || !job.equals(playerJob)) {
	      player.sendMessage(ChatColor.RED + "You haven't learned this job.");
	      return;
	  }
	  
	  /* First check-in then check out...*/
	  if (account == null && sign.getLine(0).toLowerCase().contains("checkin")) {
	      
	      /* Check if Player has currently a running job */
	      if(plugin.getJobManager().getRunningJob(player) != null){
	          player.sendMessage(ChatColor.RED + "You already have a running job.");
	          return;
	      }
	      
	      plugin.getJobManager().startNewJob(player, playerJob);
	      return;
	  }
	  
	  /* Now if player is in a running Job...*/
	  if (account != null && sign.getLine(0).toLowerCase().contains("checkout")){
	      plugin.getJobManager().endJob(player);
	      return;
	  }

  }
  
  public boolean isCheckInSign(String line){
      // Case-insensitive, matching the words Listener_Block uses when it labels signs.
      return line.toLowerCase().contains("checkin") || line.toLowerCase().contains("checkout");
  }
  
  public Job getJobOfSign(String line){
      return plugin.getJobManager().getJobContainer().getJob(line);
  }
  
  @EventHandler
  public void onDisconnect(PlayerQuitEvent event){
      Player player = event.getPlayer();
      
      // Quitting ends the running job, so it never outlives the session.
      PlayerAccount account = plugin.getJobManager().getRunningJob(player);
      if (account == null)
          return;
      
      plugin.getJobManager().endJob(player);
  }
  
  
  
}
