// Stand-in for the server and its console: starts Towny, Vault and the plug-in of plugin.yml, then runs one action a line.
package org.bukkit.craftbukkit;

import com.palmergames.bukkit.towny.db.TownyDataSource;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

    private final Server server = new Server();
    private final TownyDataSource towny = new TownyDataSource();
    private final Economy economy = new Economy();
    private final PrintStream out;

    public Console(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(server);
        TownyUniverse.setDataSource(towny);
        server.getPluginManager().addPlugin("Vault", new JavaPlugin());
        server.getServicesManager().register(Economy.class, economy);
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put((String) command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        // init stands in for Bukkit's loader, which gives each plugin the data folder
        // plugins/<name>.
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join":
                Player player = new Player(words[1], out);
                server.players.put(player.getUniqueId(), player);
                towny.newResident(words[1]);
                economy.depositPlayer(player, Double.parseDouble(words[2]));
                break;
            case "leave":
                server.players.remove(Bukkit.getPlayerUniqueId(words[1]));
                break;
            case "town":
                towny.newTown(words[2], towny.getResident(words[1]), Double.parseDouble(words[3]), Integer.parseInt(words[4]));
                break;
            case "nation":
                towny.getTown(words[1]).setNation(true);
                break;
            case "rename":
                towny.renameTown(towny.getTown(words[1]), words[2]);
                break;
            case "delete":
                towny.removeTown(towny.getTown(words[1]));
                break;
            case "balance":
                out.println(words[1] + ": " + economy.getBalance(Bukkit.getOfflinePlayer(Bukkit.getPlayerUniqueId(words[1]))));
                break;
            default:
                Player online = Bukkit.getPlayer(Bukkit.getPlayerUniqueId(words[0]));
                if (words[1].equals("click")) {
                    server.getPluginManager().callEvent(new InventoryClickEvent(online, online.getOpenInventory(), Integer.parseInt(words[2])));
                } else {
                    CommandSender sender = words[0].equals("console") ? message -> out.println("[console] " + message) : online;
                    // The second word must start with a slash: substring drops the sender's name,
                    // the space and the slash before dispatching.
                    Bukkit.dispatchCommand(sender, line.substring(words[0].length() + 2));
                }
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        Console console = new Console(new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.run(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
