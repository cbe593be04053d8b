/* Stand-in for Bukkit's org.bukkit.Material (1.12 names): the materials CheckIn and the stand-in world use. */
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN, SIGN_POST, WALL_SIGN
}
