// Stand-in for Towny's TownyUniverse: the data source of the running server and a town's online players.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.db.TownyDataSource;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TownyUniverse {

    private static TownyDataSource dataSource;

    public static TownyDataSource getDataSource() { return dataSource; }

    public static void setDataSource(TownyDataSource dataSource) { TownyUniverse.dataSource = dataSource; }

    public static List<Player> getOnlinePlayers(Town town) {
        List<Player> players = new ArrayList<>();
        for (Resident resident : town.getResidents()) {
            Player player = Bukkit.getPlayer(Bukkit.getPlayerUniqueId(resident.getName()));
            if (player != null) {
                players.add(player);
            }
        }
        return players;
    }
}
