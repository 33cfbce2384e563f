// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public interface Inventory {

    ItemStack[] getContents();

    String getTitle();

    InventoryHolder getHolder();

    default ItemStack getItem(int slot) { return getContents()[slot]; }

    default void setItem(int slot, ItemStack item) { getContents()[slot] = item; }

    default int firstEmpty() { return Arrays.asList(getContents()).indexOf(null); }

    /**
     * Throws when full, unlike Bukkit, which returns leftovers.
     */
    default void addItem(ItemStack item) { setItem(firstEmpty(), item); }
}
