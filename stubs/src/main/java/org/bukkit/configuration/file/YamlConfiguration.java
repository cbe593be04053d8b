/* Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration: dotted paths over maps, read and written by SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {
	private final Map<Object, Object> map;

	public YamlConfiguration() {
		this(new LinkedHashMap<Object, Object>());
	}

	private YamlConfiguration(Map<Object, Object> map) {
		this.map = map;
	}

	@SuppressWarnings("unchecked")
	public void load(String file) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(reader);
			map.clear();
			if (data != null) {
				// A top-level value that is not a map throws ClassCastException here, where Bukkit
				// throws InvalidConfigurationException.
				map.putAll((Map<Object, Object>) data);
			}
		}
	}

	public void save(String file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<Object, Object>();
				section.put(keys[i], child);
			}
			section = (Map<Object, Object>) child;
		}
		// A null value is stored as a key holding null, where Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection createSection(String path) {
		Map<Object, Object> section = new LinkedHashMap<Object, Object>();
		set(path, section);
		return new YamlConfiguration(section);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<Object, Object>) value) : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Object key : map.keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
