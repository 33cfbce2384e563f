// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material { SKULL_ITEM, STAINED_GLASS_PANE }
