// Stand-in for Towny's Town.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.AlreadyRegisteredException;
import com.palmergames.bukkit.towny.exceptions.EconomyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Town {

    private String name;
    private final List<Resident> residents = new ArrayList<>();
    private Resident mayor;
    private boolean nation;
    private final double bank;
    private final int claims;

    public Town(String name, double bank, int claims) {
        this.name = name;
        this.bank = bank;
        this.claims = claims;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<Resident> getResidents() { return residents; }

    public int getNumResidents() { return residents.size(); }

    public Resident getMayor() { return mayor; }

    public void setMayor(Resident mayor) { this.mayor = mayor; }

    public boolean hasNation() { return nation; }

    public void setNation(boolean nation) { this.nation = nation; }

    /**
     * Gives the name repeated once per claim, so only its size means anything; Towny returns real
     * TownBlock objects.
     */
    public List<String> getTownBlocks() { return Collections.nCopies(claims, name); }

    /**
     * Fixed at creation here, not read from the economy as Towny does.
     */
    public double getHoldingBalance() throws EconomyException { return bank; }

    public void addResident(Resident resident) throws AlreadyRegisteredException {
        if (resident.hasTown()) {
            throw new AlreadyRegisteredException(resident.getName() + " already has a town");
        }
        residents.add(resident);
        resident.setTown(this);
    }
}
