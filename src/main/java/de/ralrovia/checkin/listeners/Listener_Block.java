package de.ralrovia.checkin.listeners;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.job.Job;
import de.ralrovia.checkin.permissions.PermissionNodes;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Listener for creating and destroying job signs and range signs. It registers itself with the
 * server when constructed.
 */
public class Listener_Block implements Listener{

    private CheckIn plugin;

    public Listener_Block(CheckIn plugin) {
	this.plugin = plugin;
	plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {

	Player player = event.getPlayer();
	String[] lines = event.getLines();

	/* Check for Range sign */
	if (lines[0].contains("rangecheck")) {
	    // This check is case-sensitive, unlike the checkin/checkout checks below, and it runs
	    // first. A first line holding both words is handled as a range sign. The boolean result is
	    // ignored.
	    createAreaSign(event);
	    return;
	}
	
	/* If is not Job-Sign => Plugin returns */
	if (!(lines[0].toLowerCase().contains("checkin") || lines[0].toLowerCase().contains("checkout")))
	    return;

	/* Is the Job known ?? */
	Job job = checkForJobSign(lines[1]);
	// The event is not cancelled here, so the sign keeps the text as typed.
	if (job == null) {
	    player.sendMessage(ChatColor.RED + "The job: " + lines[1]
		    + " is not known.");
	    return;
	}

	/* Player has permission ?? */
	if (!this.plugin.getPermissionManager().checkPermissions(player,
		PermissionNodes.sign.getNode())) {
	    player.sendMessage(ChatColor.RED
		    + "You don't have Permissions to create a Job-Sign.");
	    event.setCancelled(true);
	    return;
	}

	// Both checks run. If line 0 holds both words, the checkout label wins because it is written
	// last.
	if (lines[0].toLowerCase().contains("checkin"))
	    event.setLine(0, ChatColor.BLUE + "[CheckIn]");

	if (lines[0].toLowerCase().contains("checkout"))
	    event.setLine(0, ChatColor.GREEN + "[CheckOut]");

	/* Building Sign rest ! */
	event.setLine(1, job.getName());
	// Listener_Player reads only lines 0 and 1. The labels above still contain "checkin" or
	// "checkout" when lowercased, and line 1 holds the job name used for the lookup.
	event.setLine(2, ChatColor.BLUE + "" + job.getPayment());
	event.setLine(3, "" + job.getTicksToPayment());

	// getLine(0) now returns the coloured label set above. The trailing GREEN restores the message
	// colour after it.
	player.sendMessage(ChatColor.GREEN + "You have created a "
		+ event.getLine(0) + ChatColor.GREEN + " sign.");
    }

    /**
     * Method to create an AutoCheckOut Sign
     * @return true if the sign was created
     */
    private boolean createAreaSign(SignChangeEvent event){
        
        Player player = event.getPlayer();
        Location location = event.getBlock().getLocation();
        
	/* Player has permission ?? */
	
	if (!plugin.getPermissionManager().checkPermissions(player,
		PermissionNodes.areaSign.getNode()))
	    return false;

	// Only one range sign may be registered per location.
	if (plugin.getJobManager().getAutoCheckOutSignContainer().contains(location)){
	    player.sendMessage(ChatColor.RED + "There is already a Sign at this position with the same Content.");
	    return false;
	}
	
	plugin.getJobManager().getAutoCheckOutSignContainer().addNewSign(event);

	player.sendMessage(ChatColor.GREEN + "You created a range-Sign.");
	
	
	return true;
    }

    /**
     * Method to check if the sign should contain an known Job
     * 
     * @param name
     *            : the Name of the Job
     * @return Job if known, else null
     */
    private Job checkForJobSign(String name) {
	return plugin.getJobManager().getJobContainer().getJob(name);
    }
    
    @EventHandler
    public void onSignDestroy(BlockBreakEvent event){
        
        Block block = event.getBlock();
        Player player = event.getPlayer();
        
        if (!checkIsAreaSign(block))
            return;
        
        // Breaking a range sign needs the same permission as creating one.
        if (!plugin.getPermissionManager().checkPermissions(player, PermissionNodes.areaSign.getNode())){
            player.sendMessage(ChatColor.RED + "You Don't have Permissions to destroy this Sign.");
            // Cancelling keeps both the block and its registration in the container.
            event.setCancelled(true);
            return;
        }
        
        plugin.getJobManager().getAutoCheckOutSignContainer().removeSign(block.getLocation());
        player.sendMessage(ChatColor.GREEN + "You removed a range-Sign");
    }
    
    /**
     * Returns true if Block is AreaSign
     * @param block the block to check
     * @return true if the block is a range sign
     */
    private boolean checkIsAreaSign(Block block){
	Material blockType = block.getType();
	
	/* Is it a sign.. */
	if (!(blockType.equals(Material.WALL_SIGN)
		|| blockType.equals(Material.SIGN) || blockType
		    .equals(Material.SIGN_POST)))
	    return false;

	/* Is it a range sign..*/
	Sign sign = (Sign) block.getState();
	// This is an exact match, including the colour code. A different case or colour means the
	// block is not treated as a range sign.
	if (!sign.getLine(0).equals(ChatColor.YELLOW + "[RangeCheck]"))
	    return false;
	
	return true;
    }
    
    /**
     * Physics events fire often, so the cheap type and text check comes first.
     */
    @EventHandler
    public void signBreak(BlockPhysicsEvent event){
        Block block = event.getBlock();
        
        if (!checkIsAreaSign(block))
            return;
        
        // The cast holds because checkIsAreaSign has already confirmed a sign material.
        org.bukkit.material.Sign signData = (org.bukkit.material.Sign) block.getState().getData();
        
        /* The sign only breaks if the block it is attached to is gone */
        if (block.getRelative(signData.getAttachedFace()).getType() != Material.AIR)
            return;
        
        plugin.getJobManager().getAutoCheckOutSignContainer().removeSign(block.getLocation());
        plugin.log("SIGN BROKE");
    }

}
