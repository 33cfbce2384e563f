// Stand-in for Bukkit's Player: an online player whose screen is a line on the console's output.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {

    private final String name;
    private final PrintStream out;
    private Inventory openInventory;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() { return name; }

    /**
     * Derived from the name each time; Bukkit reports the UUID the server assigned.
     */
    public UUID getUniqueId() { return Bukkit.getPlayerUniqueId(name); }

    public void sendMessage(String message) { out.println("[" + name + "] " + message); }

    /**
     * Fade and stay times are ignored; the title is printed as a chat line instead of shown on
     * screen.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage("title: " + title + " | " + subtitle); }

    public Inventory getOpenInventory() { return openInventory; }

    public void closeInventory() { openInventory = null; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opens " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getContents().length; slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                String line = "  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName();
                for (String lore : item.getItemMeta().getLore()) {
                    line += " | " + lore;
                }
                out.println(line);
            }
        }
    }
}
