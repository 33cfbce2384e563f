/*
 * Builds a paged chest menu showing every town in the plugin database as its mayor's head, and
 * turns clicks in it into page turns or a purchase. open() reads each stored entry and skips towns
 * Towny can no longer resolve. For each remaining town it builds a head whose lore comes from the
 * config template, then spreads the heads over 54-slot pages that carry previous and next panes.
 * The instance is stored in the static users map under the viewer's UUID, and onClick looks it up
 * there to reach that viewer's pages and current page. Clicking a head runs "market buy <town>" as
 * the player.
 */
package ru.lorrara.townymarket.menus;

import com.palmergames.bukkit.towny.exceptions.EconomyException;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

import ru.lorrara.townymarket.Main;
import ru.lorrara.townymarket.datasource.Database;

public class MarketGUI implements InventoryHolder, Listener {

    private Plugin plugin;
    /**
     * Filled by open(); currpage indexes into it and is moved by the page panes in onClick.
     */
    public List<Inventory> pages;
    public int currpage = 0;
    /**
     * Maps each viewer's UUID to the menu last opened for them, so the single listener in onClick
     * can reach that viewer's pages.
     */
    public static Map<UUID, MarketGUI> users = new HashMap<>();
    private Database database;

    /**
     * Only returned by getInventory; the pages players actually see are separate inventories made
     * by getBlankPage.
     */
    private Inventory inventory = Bukkit.createInventory(null, 54, Main.getChatUtils().getMessage("marketTitle"));

    public MarketGUI(Plugin plugin) {
        this.plugin = plugin;
        pages = new ArrayList<>();
        database = Main.getDatabae();
    }

    public void open(Player player) {
        Inventory page = getBlankPage();

        List<ItemStack> items = new ArrayList<>();
        List<UUID> playersToDisplay = new ArrayList<>();
        List<String> sellTowns = new ArrayList<>();

        database.getConfigs().values().forEach(data -> {
            playersToDisplay.add(UUID.fromString(data.getFileConfiguration().getString("mayorUUID")));
            sellTowns.add(data.getFileConfiguration().getString("townName"));
        });
        // Both lists are filled pairwise, so index i holds a town and its mayor
        for (int i = 0; i < playersToDisplay.size(); i++) {
            UUID uuid = playersToDisplay.get(i);
            String town = sellTowns.get(i);
            // getTown prints the lookup error and returns null for unknown towns, so those entries
            // produce no head.
            if (getTown(town) == null) {
                continue;
            }
            // Data value 3 selects the player-head variant of SKULL_ITEM.
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
            skullMeta.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
            skullMeta.setDisplayName(Main.getChatUtils().setColor("&a" + town));
            // The price is read with getInt, so a stored 150.75 is shown as 150.
            skullMeta.setLore(lore(town, String.valueOf(database.getData(town).getFileConfiguration().getInt("price"))));
            skull.setItemMeta(skullMeta);
            items.add(skull);
        }

        for (int i = 0; i < items.size(); i++) {
            // Slot 45 holds the previous pane, so once slots 0 to 44 hold heads the first empty
            // slot is 46. Each page therefore takes 45 heads, and the 46th head starts a new page;
            // 50 heads give pages of 45 and 5.
            if (page.firstEmpty() == 46) {
                pages.add(page);
                page = getBlankPage();
                page.addItem(items.get(i));
            } else {
                page.addItem(items.get(i));
            }
        }

        // The last, possibly partial page is always added, so an empty database still yields one
        // page holding only the two panes.
        pages.add(page);

        player.openInventory(pages.get(currpage));

        users.put(player.getUniqueId(), this);
    }

    /**
     * Each page is created with this menu as holder, which is what lets onClick recognise clicks
     * in it.
     */
    private Inventory getBlankPage() {
        Inventory inventory = Bukkit.createInventory(this, 54, Main.getChatUtils().getMessage("marketTitle"));
        ItemStack nextpage = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
        ItemMeta meta = nextpage.getItemMeta();
        meta.setDisplayName(Main.getChatUtils().getMessage("nextPage"));
        nextpage.setItemMeta(meta);

        ItemStack prevpage = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2);
        meta = prevpage.getItemMeta();
        meta.setDisplayName(Main.getChatUtils().getMessage("previousPage"));
        prevpage.setItemMeta(meta);

        inventory.setItem(53, nextpage);
        inventory.setItem(45, prevpage);


        return inventory;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof MarketGUI)) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        if (!users.containsKey(player.getUniqueId())) {
            return;
        }

        // State comes from users rather than from the clicked inventory's holder, so the pages
        // used are the ones last opened for this player.
        MarketGUI market = users.get(player.getUniqueId());

        if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
            return;
        }

        // Buttons are recognised by their display name matching the configured message text.
        if (Main.getChatUtils().getMessage("nextPage").equals(event.getCurrentItem().getItemMeta().getDisplayName())) {
            event.setCancelled(true);
            // On the last page the click is still cancelled but nothing else happens.
            if (market.currpage >= market.pages.size() - 1) {
                return;
            }
            market.currpage++;
            player.openInventory(market.pages.get(market.currpage));
        } else if (Main.getChatUtils().getMessage("previousPage").equals(event.getCurrentItem().getItemMeta().getDisplayName())) {
            event.setCancelled(true);
            if (market.currpage > 0) {
                market.currpage--;
            } else {
                player.sendMessage(Main.getChatUtils().setColor(Main.getChatUtils().getMessage("onFirstPage")));
                return;
            }
            player.openInventory(market.pages.get(market.currpage));
        } else if (event.getCurrentItem().getType().equals(Material.SKULL_ITEM)) {
            event.setCancelled(true);
            // Removing colour codes from the "&a"-prefixed display name leaves the plain town name
            // for the command.
            String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
            Bukkit.dispatchCommand(player, "market buy " + name);
            player.closeInventory();
        }

    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only called for towns open() has already resolved, so taun is not null here.
     */
    private List<String> lore(String town, String price) {
        final List<String> lore = new ArrayList<>();
        Town taun = getTown(town);
        String mayor = taun.getMayor().getName();
        String townMoney = getTownBalance(taun);
        String residents = String.valueOf(taun.getNumResidents());
        // The chunk count is the number of the town's town blocks.
        String chuncks = String.valueOf(taun.getTownBlocks().size());

        // setColor is applied to each template line before the %...% placeholders are substituted.
        for (String line : plugin.getConfig().getStringList("Message.lore")) {
            lore.add(Main.getChatUtils().setColor(line)
                    .replace("%mayor%", mayor)
                    .replace("%money%", townMoney)
                    .replace("%residents%", residents)
                    .replace("%chuncks%", chuncks)
                    .replace("%town%", town)
                    .replace("%price%", price));
        }
        return lore;
    }

    private String getTownBalance(Town taun) {
        // Stays null when the economy lookup throws.
        String townMoney = null;
        try {
            townMoney = String.valueOf(taun.getHoldingBalance());
        } catch (EconomyException ex) {
            ex.printStackTrace();
        }
        return townMoney;
    }

    /**
     * Returns null when Towny has no town of that name, after printing the stack trace.
     */
    private Town getTown(String name) {
        Town town = null;
        try {
            town = TownyUniverse.getDataSource().getTown(name);
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return town;
    }
}
