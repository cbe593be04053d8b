/* Stand-in for Bukkit's org.bukkit.permissions.PermissionDefault. */
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return this == TRUE || this == OP && op || this == NOT_OP && !op;
	}

	public static PermissionDefault getByName(String name) {
		// Unknown names throw here; Bukkit's returns null.
		return valueOf(name.toUpperCase().replace(' ', '_'));
	}
}
