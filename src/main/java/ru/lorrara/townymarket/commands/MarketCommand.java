/*
 * Handles the market command for players. With no arguments it prints the configured help lines;
 * "sell <price>" lists the mayor's town and charges a listing fee; "buy <town>" makes the buyer
 * mayor of a listed town and pays the seller; "takeoff" withdraws the caller's listing; "towny"
 * opens the market GUI. Listings live in the shared Database keyed by town name, and their price
 * and seller fields are read from each entry's file configuration. Towny lookups go through
 * private helpers that print the stack trace and return null on failure.
 */
package ru.lorrara.townymarket.commands;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.lorrara.townymarket.Main;
import ru.lorrara.townymarket.datasource.Database;
import ru.lorrara.townymarket.menus.MarketGUI;

public class MarketCommand implements CommandExecutor {

    private JavaPlugin plugin;
    private Database database;

    public MarketCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        this.database = Main.getDatabae();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console and other non-player senders get the no-permission message, and the command ends
        // before any cast to Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Main.getChatUtils().setColor("&cУ Вас недостаточно прав!"));
            return true;
        }

        if (args.length == 0) {
            plugin.getConfig().getStringList("helpMessages").forEach(line -> {
                sender.sendMessage(Main.getChatUtils().setColor(line));
            });
            return true;
        }

        // Rejecting more than two arguments here means the switch below only ever sees one or two.
        if (args.length > 2) {
            sender.sendMessage(Main.getChatUtils().setColor("&cНеверные аргументы"));
            return true;
        }


        Player player = (Player) sender;
        switch (args.length) {
            case 2:
                switch (args[0]) {
                    case "sell":
                        // getResident returns null when Towny has no resident registered under the
                        // player's name.
                        Resident resident = getResident(player);

                        if (resident.hasNation()) {
                            player.sendMessage(Main.getChatUtils().getMessage("hasNation"));
                            return true;
                        }

                        if (!(resident.hasTown())) {
                            player.sendMessage(Main.getChatUtils().getMessage("notTown"));
                            return true;
                        }

                        Town town = getTown(player);

                        if (!(resident.isMayor())) {
                            player.sendMessage(Main.getChatUtils().getMessage("notMayor"));
                            return true;
                        }

                        // A town already keyed in the database cannot be listed a second time.
                        if (database.contains(town.getName())) {
                            player.sendMessage(Main.getChatUtils().getMessage("townIsSelling"));
                            return true;
                        }

                        // isDouble rejects non-numeric text, NaN and infinities, so the
                        // parseDouble calls below cannot throw; "abc" and "1e400" (which parses to
                        // Infinity) both fail.
                        if (!isDouble(args[1])) {
                            player.sendMessage(Main.getChatUtils().setColor("&cЦена должна указываться цифрами."));
                            return true;
                        }

                        // The balance is compared with the listing fee sellCost, not with the
                        // asking price; with sellCost 100 and a balance of 80 the sale is refused.
                        if (Main.getEconomy().getBalance(player) < plugin.getConfig().getDouble("Settings.sellCost")) {
                            player.sendMessage(Main.getChatUtils().getMessage("notEnoughMoney"));
                            return true;
                        }

                        // An asking price below Settings.minCost is refused, and the %minCost%
                        // placeholder in the message is filled with the configured value.
                        if (Double.parseDouble(args[1]) < plugin.getConfig().getDouble("Settings.minCost")) {
                            player.sendMessage(Main.getChatUtils().getMessage("minCost").replace("%minCost%", String.valueOf(plugin.getConfig().getDouble("Settings.minCost"))));
                            return true;
                        }

                        String townName = town.getName();
                        String mayorName = player.getName();
                        String mayorUUID = player.getUniqueId().toString();
                        double price = Double.parseDouble(args[1]);

                        // The listing file is written before the fee is withdrawn; addTown returns
                        // early without overwriting when both the file and the map entry already
                        // exist.
                        database.addTown(townName, mayorName, mayorUUID, price);
                        Main.getEconomy().withdrawPlayer(player, plugin.getConfig().getDouble("Settings.sellCost"));

                        player.sendMessage(Main.getChatUtils().getMessage("sellSuccessful"));
                        return true;
                    case "buy":
                        Resident buyer = getResident(player);

                        if (buyer.hasNation()) {
                            player.sendMessage(Main.getChatUtils().getMessage("hasNation"));
                            return true;
                        }

                        if (buyer.hasTown()) {
                            player.sendMessage(Main.getChatUtils().getMessage("hasTown"));
                            return true;
                        }

                        // The argument must match a database key exactly, since the map lookup is
                        // an exact string match.
                        if (!database.contains(args[1])) {
                            player.sendMessage(Main.getChatUtils().getMessage("townNotFound"));
                            return true;
                        }

                        // The asking price comes from the listing's stored "price" field; Bukkit's
                        // getDouble yields 0 when that key is absent.
                        if (Main.getEconomy().getBalance(player) < database.getData(args[1]).getFileConfiguration().getDouble("price")) {
                            player.sendMessage(Main.getChatUtils().getMessage("notEnoughMoney"));
                            return true;
                        }

                        // The seller is recognised by comparing the stored mayorName with the
                        // buyer's current name.
                        if (player.getName().equals(database.getData(args[1]).getFileConfiguration().getString("mayorName"))) {
                            player.sendMessage(Main.getChatUtils().getMessage("youIsOwner"));
                            return true;
                        }

                        // The listing can still exist after Towny no longer knows the town; then
                        // getTownByName returns null and the buy stops here.
                        Town townToBuy = getTownByName(args[1]);

                        if (townToBuy == null) {
                            player.sendMessage(Main.getChatUtils().getMessage("townNotFound"));
                            return true;
                        }

                        // The buyer is added as a resident, then made mayor, and permissions are
                        // refreshed before any money moves. A TownyException in one of these steps
                        // skips the remaining steps, including the payment and the deletion of the
                        // listing.
                        try {
                            townToBuy.addResident(buyer);
                            townToBuy.setMayor(buyer);
                            townToBuy.getMayor().updatePerms();

                            // The seller's UUID and the price are read from the listing before
                            // delete removes that entry on the next step.
                            trade(player, database.getData(args[1]).getFileConfiguration().getString("mayorUUID"), database.getData(args[1]).getFileConfiguration().getDouble("price"));

                            database.delete(args[1]);

                            // Each online resident of the town sees a title naming the new mayor,
                            // with 20 ticks of fade-in, 40 ticks shown and 20 ticks of fade-out.
                            TownyUniverse.getOnlinePlayers(townToBuy).forEach(players -> {
                                players.sendTitle(Main.getChatUtils().getMessage("buyTownLine1").replace("%mayor%", player.getName()), Main.getChatUtils().getMessage("buyTownLine2").replace("%mayor%", player.getName()), 20, 40, 20);
                            });

                        } catch (TownyException e) {
                            e.printStackTrace();
                        }

                        return true;
                    // An unknown first argument combined with a second argument gets both the
                    // unknown-argument and the wrong-arguments messages.
                    default:
                        player.sendMessage(Main.getChatUtils().setColor("&cТакого аргумента нет."));
                        sender.sendMessage(Main.getChatUtils().setColor("&cНеверные аргументы"));
                        return true;
                }
            case 1:
                switch (args[0]) {
                    case "towny":
                        MarketGUI market = new MarketGUI(plugin);
                        market.open(player);
                        return true;
                    // Unlike sell, takeoff does not check for a nation; only the mayor of a listed
                    // town can withdraw it.
                    case "takeoff":
                        Resident resident = getResident(player);

                        if (!resident.hasTown()) {
                            player.sendMessage(Main.getChatUtils().getMessage("notTown"));
                            return true;
                        }
                        Town town = getTown(player);

                        if (!(resident.isMayor())) {
                            player.sendMessage(Main.getChatUtils().getMessage("notMayor"));
                            return true;
                        }

                        if (!database.contains(town.getName())) {
                            player.sendMessage(Main.getChatUtils().getMessage("townIsNotSelling"));
                            return true;
                        }
                        // getTown is called again here and yields the same town, so the entry
                        // deleted is the one contains just found.
                        database.delete(getTown(player).getName());
                        player.sendMessage(Main.getChatUtils().getMessage("successfulTakeoff"));
                        return true;
                    default:
                        player.sendMessage(Main.getChatUtils().setColor("&cТакого аргумента нет"));
                        return true;
                }
        }

        sender.sendMessage(Main.getChatUtils().setColor("&cНеверные аргументы"));
        return true;
    }

    /**
     * The price is withdrawn from the buyer, then deposited to the seller found by the stored
     * UUID. An online seller also gets a message with %player% and %price% filled in, while an
     * offline seller is paid through the OfflinePlayer record. UUID.fromString throws
     * IllegalArgumentException if the stored UUID text is malformed.
     */
    private void trade(Player withdraw, String deposit, double price) {
        Main.getEconomy().withdrawPlayer(withdraw, price);
        if (Bukkit.getPlayer(UUID.fromString(deposit)) == null) {
            Main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(deposit)), price);
        } else {
            Main.getEconomy().depositPlayer(Bukkit.getPlayer(UUID.fromString(deposit)), price);
            Bukkit.getPlayer(UUID.fromString(deposit)).sendMessage(Main.getChatUtils().getMessage("yourTownBought").replace("%player%", withdraw.getName()).replace("%price%", String.valueOf(price)));
        }
    }

    /**
     * Returns true only for text that parses to a finite double; NumberFormatException from bad
     * text maps to false.
     */
    private boolean isDouble(String text) {
        try {
            double value = Double.parseDouble(text);
            return Double.isFinite(value);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Looks the town up in Towny's data source by its exact name; an unregistered name prints the
     * trace and returns null.
     */
    private Town getTownByName(String name) {
        Town town = null;
        try {
            town = TownyUniverse.getDataSource().getTown(name);
        } catch (NotRegisteredException ex) {
            ex.printStackTrace();
        }

        return town;
    }

    /**
     * Returns the player's town through their resident record, or null when the resident has no
     * town.
     */
    private Town getTown(Player player) {
        Town town = null;
        try {
            town = getResident(player).getTown();
        } catch (NotRegisteredException ex) {
            ex.printStackTrace();
        }
        return town;
    }

    /**
     * Looks the resident up by the player's current name, not by UUID; null when Towny has none.
     */
    private Resident getResident(Player player) {
        Resident resident = null;
        try {
            resident = TownyUniverse.getDataSource().getResident(player.getName());
        } catch (NotRegisteredException ex) {
            ex.printStackTrace();
        }
        return resident;
    }
}
