/* Stand-in for Bukkit's org.bukkit.Bukkit: getWorld, which CheckIn calls, and setServer for the stand-in server. */
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
