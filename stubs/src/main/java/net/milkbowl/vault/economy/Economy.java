// Stand-in for Vault's Economy, and the in-memory economy behind it: one balance a player's UUID.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {

    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    /**
     * Returns void here; Vault's returns an EconomyResponse.
     */
    public void withdrawPlayer(OfflinePlayer player, double amount) { depositPlayer(player, -amount); }

    public void depositPlayer(OfflinePlayer player, double amount) { balances.merge(player.getUniqueId(), amount, Double::sum); }
}
