/*
 * Turns '&' colour codes into section-sign codes, and reads chat messages from the plugin config
 * under the Message section, coloured the same way.
 */
package ru.lorrara.townymarket.utils;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatUtils {

    private JavaPlugin plugin;

    public ChatUtils(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public String setColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public String getMessage(String key) {
        return setColor(plugin.getConfig().getString("Message." + key));
    }
}
