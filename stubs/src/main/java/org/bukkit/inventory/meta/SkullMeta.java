// Stand-in for Bukkit's SkullMeta.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {

    private OfflinePlayer owningPlayer;

    /**
     * Returns void, while Bukkit's returns boolean.
     */
    public void setOwningPlayer(OfflinePlayer owningPlayer) { this.owningPlayer = owningPlayer; }
}
