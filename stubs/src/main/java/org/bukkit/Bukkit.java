// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static Player getPlayer(UUID id) { return server.players.get(id); }

    /**
     * Never null here and carries only the UUID, unlike Bukkit's full OfflinePlayer.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) { return () -> id; }

    public static UUID getPlayerUniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        ItemStack[] contents = new ItemStack[size];
        return new Inventory() {
            public ItemStack[] getContents() { return contents; }
            public String getTitle() { return title; }
            public InventoryHolder getHolder() { return owner; }
        };
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = server.commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
