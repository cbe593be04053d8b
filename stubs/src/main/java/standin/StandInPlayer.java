/* Stand-in for a player on a Minecraft server (not a real one): messages to it are printed with its name. */
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	final Set<String> granted = new HashSet<String>();
	Location location;
	boolean online = true;
	boolean op;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name + ": " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	/** An op holds every node; otherwise a node granted by hand, or one whose plugin.yml default allows it. */
	@Override
	public boolean hasPermission(String node) {
		return op || granted.contains(node) || server.permissionDefault(node).getValue(false);
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean isOnline() {
		return online;
	}
}
