/*
 * Moves a town's market listing when Towny renames the town: it is re-added under the new name
 * with the current mayor and old price, then the old entry removed.
 */
package ru.lorrara.townymarket.events;

import com.palmergames.bukkit.towny.event.RenameTownEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

import ru.lorrara.townymarket.datasource.Database;

public class RenameTown implements Listener {

    private Plugin plugin;
    private Database database;

    public RenameTown(Plugin plugin, Database database) {
        this.plugin = plugin;
        this.database = database;
    }

    @EventHandler
    public void renameTown(RenameTownEvent event) {
        String oldName = event.getOldName();
        String newName = event.getTown().getName();

        if (database.contains(oldName)) {
            // The price must be read from the old entry here, before the removal below.
            database.addTown(newName, event.getTown().getMayor().getName(), Bukkit.getPlayerUniqueId(event.getTown().getMayor().getName()).toString(), database.getData(oldName).getFileConfiguration().getDouble("price"));
            database.remove(oldName);
        }
    }

}
