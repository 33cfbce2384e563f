// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

    public final Map<UUID, Player> players = new HashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public PluginManager getPluginManager() { return pluginManager; }

    public ServicesManager getServicesManager() { return servicesManager; }
}
