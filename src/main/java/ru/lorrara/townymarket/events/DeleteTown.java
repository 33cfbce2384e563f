/*
 * Listens for Towny town deletions and, when the deleted town's name is in the plugin database,
 * deletes that entry.
 */
package ru.lorrara.townymarket.events;

import com.palmergames.bukkit.towny.event.DeleteTownEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.lorrara.townymarket.Main;

public class DeleteTown implements Listener {

    @EventHandler
    public void onDelete(DeleteTownEvent event) {
        if (Main.getDatabae().contains(event.getTownName())) {
            Main.getDatabae().delete(event.getTownName());
        }
    }

}
