/*
 * Sets up the plugin on enable by creating the shared ChatUtils and Database, registering the
 * market command and three listeners, and hooking the Vault economy. It then loads one Database
 * entry for each file in the plugin's Database folder. The three shared objects are static, so
 * other classes reach them through the static getters, and they stay null until onEnable has run.
 */
package ru.lorrara.townymarket;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.io.FilenameUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.lorrara.townymarket.commands.MarketCommand;
import ru.lorrara.townymarket.datasource.Database;
import ru.lorrara.townymarket.events.DeleteTown;
import ru.lorrara.townymarket.events.RenameTown;
import ru.lorrara.townymarket.menus.MarketGUI;
import ru.lorrara.townymarket.utils.ChatUtils;

public class Main extends JavaPlugin {

    private static ChatUtils chatUtils;
    private static Economy economy = null;
    private static Database database;

    @Override
    public void onEnable() {
        chatUtils = new ChatUtils(this);
        // The database must exist before MarketCommand is built, because its constructor reads it
        // through getDatabae().
        database = new Database(this);

        this.saveDefaultConfig();
        this.getCommand("market").setExecutor(new MarketCommand(this));
        Bukkit.getPluginManager().registerEvents(new DeleteTown(), this);
        Bukkit.getPluginManager().registerEvents(new RenameTown(this, database), this);
        Bukkit.getPluginManager().registerEvents(new MarketGUI(this), this);
        // If Vault or an economy provider is absent, economy stays null and getEconomy returns
        // null.
        setupEconomy();

        initialize();
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static ChatUtils getChatUtils() {
        return chatUtils;
    }

    public static Database getDatabae() {
        return database;
    }

    private boolean setupEconomy() {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    public void initialize() {
        // Each file name minus its extension becomes a database key, so "Oakvale.yml" registers
        // "Oakvale"; listFiles returns null when the folder does not exist, and then the loop is
        // skipped.
        File folder = new File(this.getDataFolder() + "/Database/");

        if (folder.listFiles() != null) {
            for (File file : folder.listFiles()) {
                database.add(FilenameUtils.removeExtension(file.getName()));
            }
        }
    }

}
