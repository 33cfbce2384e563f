/*
 * Keeps an in-memory map from town name to a Data object, where each Data backs one town's file.
 * add registers an entry without writing anything, addTown fills townName, mayorName, mayorUUID
 * and price and saves them, and delete removes both the file and the map entry. getData and save
 * create a missing entry on demand, so looking up an unknown name leaves an entry behind and makes
 * contains true afterwards.
 */
package ru.lorrara.townymarket.datasource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class Database {

    private Map<String, Data> configs;
    private JavaPlugin plugin;

    public Database(JavaPlugin plugin) {
        // ConcurrentHashMap rejects null keys and values, so a null name throws
        // NullPointerException.
        this.configs = new ConcurrentHashMap<>();
        this.plugin = plugin;
    }

    public Data getData(String name) {
        if (configs.get(name) == null) {
            add(name);
        }
        return configs.get(name);
    }

    public Map<String, Data> getConfigs() {
        return configs;
    }

    public void addTown(String townName, String mayorName, String mayorUUID, double price) {

        // The early return needs both an existing file and a map entry; if only one holds, a new
        // Data is built, saved and put over any old entry.
        if (Data.exist(townName, plugin) && configs.containsKey(townName)) {
            return;
        }
        Data data = new Data(townName, plugin);
        data.getFileConfiguration().set("townName", townName);
        data.getFileConfiguration().set("mayorName", mayorName);
        data.getFileConfiguration().set("mayorUUID", mayorUUID);
        data.getFileConfiguration().set("price", price);
        data.save();
        configs.put(townName, data);
    }

    public void remove(String name) {
        // remove requires both the file and the map entry, while delete below requires only the
        // map entry.
        if (Data.exist(name, plugin) && configs.containsKey(name)) {
            getData(name).delete();
            configs.remove(name);
        }
    }

    public void add(String name) {
        if (Data.exist(name, plugin) && configs.containsKey(name)) {
            return;
        }
        Data custom = new Data(name, plugin);
        configs.put(name, custom);
    }

    public boolean contains(String name) {
        return configs.containsKey(name);
    }

    public void save(String name) {
        if (configs.get(name) == null) {
            add(name);
        }
        try {
            configs.get(name).save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String name) {
        if (configs.containsKey(name)) {
            getData(name).delete();
            configs.remove(name);
        }
    }

    public void saveAll() {
        // Iterating the ConcurrentHashMap's key set tolerates entries being added while the loop
        // runs.
        for (String name : configs.keySet()) {
            save(name);
        }
    }
}
