/* Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: reads a plugin.yml with SnakeYAML. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		this.map = new Yaml().load(stream);
	}

	public String getName() {
		// A missing key gives the text null here; Bukkit throws InvalidDescriptionException when
		// name, version or main is missing.
		return String.valueOf(map.get("name"));
	}

	public String getVersion() {
		return String.valueOf(map.get("version"));
	}

	public String getMain() {
		return String.valueOf(map.get("main"));
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = map.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}

	@SuppressWarnings("unchecked")
	public List<Permission> getPermissions() {
		List<Permission> permissions = new ArrayList<Permission>();
		Object nodes = map.get("permissions");
		if (nodes != null) {
			for (Map.Entry<String, Map<String, Object>> node : ((Map<String, Map<String, Object>>) nodes).entrySet()) {
				Object value = node.getValue() == null ? null : node.getValue().get("default");
				permissions.add(new Permission(node.getKey(), value == null ? PermissionDefault.OP : PermissionDefault.getByName(value.toString())));
			}
		}
		return permissions;
	}
}
