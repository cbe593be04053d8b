/* Stand-in for Bukkit's org.bukkit.permissions.Permission: a node and its default. */
package org.bukkit.permissions;

public class Permission {
	private final String name;
	private final PermissionDefault defaultValue;

	public Permission(String name, PermissionDefault defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public PermissionDefault getDefault() {
		return defaultValue;
	}
}
