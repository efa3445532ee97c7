package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API, not the real one: a YAML file's values on dotted paths, falling back to defaults.
 */
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final Options options = new Options();

    /**
     * Bukkit's FileConfiguration is abstract and has no such constructor: it is filled through its
     * load methods, and its save takes the target file, whereas this one writes back to the file
     * given here.
     */
    public FileConfiguration(File file, URL defaults) {
        this.file = file;
        try {
            this.values = file.exists() ? read(Files.newInputStream(file.toPath())) : new LinkedHashMap<>();
            this.defaults = defaults == null ? new LinkedHashMap<>() : read(defaults.openStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Options options() {
        return options;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    /**
     * Writes the values to the file, with every missing default copied in when copyDefaults is on.
     */
    public void save() {
        if (options.copyDefaults) {
            copyMissing(defaults, values);
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml(style).dump(values), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object have = to.get(key);
            if (have == null) {
                to.put(key, value);
            } else if (have instanceof Map && value instanceof Map) {
                copyMissing((Map<String, Object>) value, (Map<String, Object>) have);
            }
        });
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> loaded = new Yaml().load(in);
            return loaded == null ? new LinkedHashMap<>() : loaded;
        }
    }

    public static class Options {

        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
