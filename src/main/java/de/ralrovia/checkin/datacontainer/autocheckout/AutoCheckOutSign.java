package de.ralrovia.checkin.datacontainer.autocheckout;

import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;

/**
 * This Class represents a Sign which automatically checks out people who walk by.
 *
 */
public class AutoCheckOutSign implements Serializable{

	/**
	 * The serial version UID
	 */
	private static final long serialVersionUID = 1978496738381312332L;

	
	/**
	 * The X coordinate of the Sign
	 */
	private int signX;
	
	/**
	 * The Y coordinate of the Sign
	 */
	private int signY;
	
	/**
	 * The Z coordinate of the Sign
	 */
	private int signZ;
	
	
	/**
	 * The X range to check around the Sign
	 */
	private int rangeX;
	
	/**
	 * The Z range to check around the Sign
	 */
	private int rangeZ;
	
	
	/**
	 * Saver for the world
	 */
	private String world;
	
	
	/**
	 * This is the constructor for a RangeCheckSign
	 * 
	 * @param event which creates this sign.
	 */
	public AutoCheckOutSign(SignChangeEvent event){
		Location location = event.getBlock().getLocation();
		
		this.signX = location.getBlockX();
		this.signY = location.getBlockY();
		this.signZ = location.getBlockZ();
		this.world = location.getWorld().getName();
		
		String rangeString = event.getLine(1);
		// The range is split on a lowercase "x", so "10x20" gives rangeX 10 and rangeZ 20. Any
		// text that does not split into exactly two parts falls back to 16x16 and rewrites the
		// line. A non-numeric part, such as "" from "x5", makes Integer.valueOf throw
		// NumberFormatException.
		String[] split = rangeString.split("x");
		event.setLine(0, ChatColor.YELLOW + "[RangeCheck]");
		if(split.length != 2){
			this.rangeX = 16;
			this.rangeZ = 16;
			event.setLine(1, "16x16");
		}else{
			this.rangeX = Integer.valueOf(split[0]);
			this.rangeZ = Integer.valueOf(split[1]);
		}
		event.setLine(2, "");
		event.setLine(3, "");
	}
	
	
	/**
	 * This is the constructor for a RangeCheckSign read from an existing sign block
	 * 
	 * @param location of the sign
	 */
	public AutoCheckOutSign(Location location){
		// Only X, Z and the ranges are filled here, which are the fields getReconString uses.
		// signY and world stay unset, so these objects only serve for matching.
		this.signX = location.getBlockX();
		this.signZ = location.getBlockZ();
		
		// The block must still hold a sign state, or this cast fails.
		Sign sign = (Sign) location.getBlock().getState();
		String rangeString = sign.getLine(1);
		String[] split = rangeString.split("x");
		if(split.length != 2){
			this.rangeX = 16;
			this.rangeZ = 16;
		}else{
			this.rangeX = Integer.valueOf(split[0]);
			this.rangeZ = Integer.valueOf(split[1]);
		}
	}
	
	
	/**
	 * This function checks whether a player is inside the range of the Sign or not.
	 * 
	 * @param player to test
	 * @return true if inside, false if not.
	 */
	public boolean playerIsInRange(Player player){
		Location location = player.getLocation();
		
		// The range is an inclusive box, and Y is ignored. A sign at x=100 with rangeX 16 covers x
		// from 84 to 116.
		int x = location.getBlockX();
		int z = location.getBlockZ();
		
		if(x > signX + rangeX) return false;
		if(x < signX - rangeX) return false;

		if(z > signZ + rangeZ) return false;
		if(z < signZ - rangeZ) return false;
		
		return true;
	}
	
	
	/**
	 * Returns the Identification String for the sign.
	 * 
	 * @return the identifications
	 */
	public String getReconString(){
		// Produces a string such as "100:-40#16:16". Y and world are not included, so signs at the
		// same X/Z in different worlds or at different heights count as equal.
		return signX + ":" + signZ + "#" + rangeX + ":" + rangeZ;
	}


	/**
	 * Returns if the checkoutsign is the one given
	 * 
	 * @param checkOutSign to test
	 * @return true if equal, else false
	 */
	public boolean equals(AutoCheckOutSign checkOutSign) {
		// This overloads equals rather than overriding Object.equals. List methods that take an
		// Object still compare by identity.
		return this.getReconString().equals(checkOutSign.getReconString());
	}
	
	
	/**
	 * Creates the sign
	 * 
	 * @return true if created, false if there already was a sign
	 */
	public boolean recreateSign() {
		World bukkitWorld = Bukkit.getWorld(world);
		Location location = new Location(bukkitWorld, signX, signY, signZ);
		
		// A block that already holds a wall sign or a sign post is left untouched and does not
		// count as recreated.
		if(location.getBlock().getType().equals(Material.WALL_SIGN) || location.getBlock().getType().equals(Material.SIGN_POST)) return false;
		
		// Always placed as a standing post, whatever kind of sign was there before.
		location.getBlock().setType(Material.SIGN_POST);
		Sign sign = (Sign) location.getBlock().getState();
		
		sign.setLine(0, ChatColor.YELLOW + "[RangeCheck]");
		sign.setLine(1, rangeX + "x" + rangeZ);
		sign.setLine(2, "");
		sign.setLine(3, "");
		sign.update();
		
		return true;
	}
}
