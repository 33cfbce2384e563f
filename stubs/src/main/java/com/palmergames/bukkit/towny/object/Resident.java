// Stand-in for Towny's Resident.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class Resident {

    private final String name;
    private Town town;

    public Resident(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean hasTown() { return town != null; }

    public boolean hasNation() { return hasTown() && town.hasNation(); }

    public boolean isMayor() { return hasTown() && town.getMayor() == this; }

    public Town getTown() throws NotRegisteredException {
        if (town == null) {
            throw new NotRegisteredException(name + " has no town");
        }
        return town;
    }

    public void setTown(Town town) { this.town = town; }

    /**
     * Empty here; in Towny this recalculates the resident's permissions.
     */
    public void updatePerms() {
    }
}
