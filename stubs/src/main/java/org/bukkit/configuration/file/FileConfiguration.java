// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class FileConfiguration {

    protected Map<String, Object> root = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is kept as a key holding null, whereas Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public double getDouble(String path) { return getNumber(path).doubleValue(); }

    public int getInt(String path) { return getNumber(path).intValue(); }

    private Number getNumber(String path) {
        Object value = get(path);
        return value instanceof Number ? (Number) value : 0;
    }
}
