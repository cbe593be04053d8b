package de.ralrovia.checkin.datacontainer.autocheckout;

import de.ralrovia.checkin.CheckIn;

import java.io.Serializable;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Holds the list of range-check signs. Every add and remove is saved at once through the
 * JobManager.
 */
public class AutoCheckOutSignContainer implements Serializable{

	/**
	 * The SerialVersion
	 */
	private static final long serialVersionUID = 7996791827390667155L;
	
	
	/**
	 * List of all the Signs on the map
	 */
	private ArrayList<AutoCheckOutSign> signs = new ArrayList<AutoCheckOutSign>();
	
	
	/**
	 * Adds a new Sign to the Container
	 * 
	 * @param signChangeEvent to add
	 */
	public void addNewSign(SignChangeEvent signChangeEvent){
		signs.add(new AutoCheckOutSign(signChangeEvent));
		
		CheckIn.getPlugin().getJobManager().saveCheckOut();
	}
	
	
	/**
	 * Removes a Sign from the Container.
	 * 
	 * @param location of the sign, which is destroyed
	 */
	public void removeSign(Location location){
		// The broken block is read back into a sign object so it can be matched by X, Z and range.
		AutoCheckOutSign toRemove = new AutoCheckOutSign(location);
		for(AutoCheckOutSign sign : signs){
			if(sign.equals(toRemove)){
				// The loop stops right after the first match; continuing after remove would throw
				// ConcurrentModificationException. Only one matching entry is removed.
				signs.remove(sign);
				break;
			}
		}
		
		CheckIn.getPlugin().getJobManager().saveCheckOut();
	}
	
	
	/**
	 * Tests whether the Sign is contained in the Container
	 * 
	 * @param location of the sign to check
	 * @return true if found it, false if not.
	 */
	public boolean contains(Location location){
		AutoCheckOutSign checkOutSign = new AutoCheckOutSign(location);
		for(AutoCheckOutSign sign : signs){
			if(sign.equals(checkOutSign)){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Checks whether a Player is in the Range of any Sign
	 * 
	 * @param player to test
	 * @return true if he is in any sign area, else false
	 */
	public boolean playerIsInArea(Player player){
		// Returns true on the first sign whose range covers the player.
		for(AutoCheckOutSign sign : signs){
			if(sign.playerIsInRange(player)){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * This Function recreates all signs whose block is no longer a sign.
	 * 
	 * @return the count of created Signs.
	 */
	public int debugAllSigns(){
		int i = 0;
		for(AutoCheckOutSign sign : signs){
			if(sign.recreateSign()) i++;
		}
		
		return i;
	}
	
}
