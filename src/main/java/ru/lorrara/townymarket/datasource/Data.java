/*
 * Wraps one YAML file in the plugin's Database folder. The constructor reads the file into a
 * FileConfiguration that callers edit in memory, and nothing reaches disk until save is called.
 * delete removes only the file, not the values already loaded.
 */
package ru.lorrara.townymarket.datasource;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Data {

    private File file;
    private FileConfiguration fileConfiguration;

    public Data(String name, JavaPlugin plugin) {
        this.file = getFile(name, plugin);
        this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public static boolean exist(String name, JavaPlugin plugin) {
        return getFile(name, plugin).exists();
    }

    private static File getFile(String name, JavaPlugin plugin) {
        // For the name Rome this gives Database/Rome.yml inside the plugin's data folder; exist
        // checks the same path without loading it.
        return new File(plugin.getDataFolder() + "/Database/", name + ".yml");
    }

    public FileConfiguration getFileConfiguration() {
        return fileConfiguration;
    }

    public void save() {
        try {
            fileConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        file.delete();
    }
}
