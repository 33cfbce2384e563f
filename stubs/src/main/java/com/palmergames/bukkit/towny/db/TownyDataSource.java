// Stand-in for Towny's TownyDataSource: towns and residents by name; renaming and deleting a town fire Towny's events.
package com.palmergames.bukkit.towny.db;

import com.palmergames.bukkit.towny.event.DeleteTownEvent;
import com.palmergames.bukkit.towny.event.RenameTownEvent;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class TownyDataSource {

    private final Map<String, Town> towns = new HashMap<>();
    private final Map<String, Resident> residents = new HashMap<>();

    public Town getTown(String name) throws NotRegisteredException { return get(towns, name); }

    public Resident getResident(String name) throws NotRegisteredException { return get(residents, name); }

    private static <T> T get(Map<String, T> map, String name) throws NotRegisteredException {
        if (!map.containsKey(name)) {
            throw new NotRegisteredException(name + " is not registered");
        }
        return map.get(name);
    }

    public void newResident(String name) { residents.putIfAbsent(name, new Resident(name)); }

    /**
     * Unlike Towny's newTown, which takes only a name, this one also sets the bank, claim count
     * and mayor in one call.
     */
    public void newTown(String name, Resident mayor, double bank, int claims) throws TownyException {
        Town town = new Town(name, bank, claims);
        town.addResident(mayor);
        town.setMayor(mayor);
        towns.put(name, town);
    }

    public void renameTown(Town town, String newName) {
        String oldName = town.getName();
        towns.put(newName, towns.remove(oldName));
        town.setName(newName);
        Bukkit.getPluginManager().callEvent(new RenameTownEvent(oldName, town));
    }

    public void removeTown(Town town) {
        towns.remove(town.getName());
        town.getResidents().forEach(resident -> resident.setTown(null));
        Bukkit.getPluginManager().callEvent(new DeleteTownEvent(town.getName()));
    }
}
