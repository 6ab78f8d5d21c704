// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// YAML settings read by dotted paths, the defaults answering what the file lacks
public class FileConfiguration {

	public class Options {
		// copies the defaults the file lacks into it
		public Options copyDefaults(boolean copy) {
			// The stub merges the missing defaults into the loaded values at once and keeps no
			// setting, whereas in Bukkit copyDefaults only sets an option that later reads and
			// saves consult; passing false here changes nothing.
			if (copy) {
				merge(defaults, values);
			}
			return this;
		}
	}

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			try (Reader in = file.exists() ? new FileReader(file) : Reader.nullReader()) {
				this.values = orEmpty(new Yaml().load(in));
			}
			try (InputStream in = defaults == null ? InputStream.nullInputStream() : defaults.openStream()) {
				this.defaults = orEmpty(new Yaml().load(in));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> orEmpty(Map<String, Object> map) {
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object mine = into.get(entry.getKey());
			if (mine == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (mine instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) mine);
			}
		}
	}

	private static Object get(Map<String, Object> map, String path) {
		Object node = map;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	private Object get(String path) {
		Object value = get(values, path);
		return value != null ? value : get(defaults, path);
	}

	public Options options() {
		return new Options();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object item : (List<?>) get(path)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
