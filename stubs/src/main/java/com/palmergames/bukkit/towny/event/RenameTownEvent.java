// Stand-in for Towny's RenameTownEvent.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Town;

import org.bukkit.event.Event;

public class RenameTownEvent extends Event {

    private final String oldName;
    private final Town town;

    public RenameTownEvent(String oldName, Town town) {
        this.oldName = oldName;
        this.town = town;
    }

    public String getOldName() { return oldName; }

    public Town getTown() { return town; }
}
