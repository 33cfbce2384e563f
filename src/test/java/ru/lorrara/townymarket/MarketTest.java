/*
 * Drives the market plug-in end to end through Console. Each test feeds it console lines: players
 * joining or leaving, towns being made, /market commands and inventory clicks. It then checks the
 * printed chat lines, Vault balances, Towny mayors and the YAML listing files. JUnit gives each
 * test a fresh temp folder and start builds a new Console in it, so listings from other tests are
 * never seen. Calling start again inside a test acts as a server restart over the same files.
 */
package ru.lorrara.townymarket;

import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MarketTest {

    @TempDir
    File folder;
    /**
     * Players' chat and console output all go into this one buffer; run resets it first, so each
     * call returns only what its own lines printed.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console(folder, new PrintStream(output, true, "UTF-8"));
    }

    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            console.run(line);
        }
        return output.toString("UTF-8");
    }

    /**
     * Gives the mayor 1000 money, founds the town with bank 10 and 3 claims, then lists it; the
     * menu test's expected lore depends on these bank and claim numbers.
     */
    private void list(String mayor, String town, int price) throws Exception {
        run("join " + mayor + " 1000", "town " + mayor + " " + town + " 10 3", mayor + " /market sell " + price);
    }

    private File listing(String town) {
        return new File(folder, "plugins/TownyMarket/Database/" + town + ".yml");
    }

    private String read(String town) throws Exception {
        return new String(Files.readAllBytes(listing(town).toPath()), "UTF-8");
    }

    private String mayor(String town) throws Exception {
        return TownyUniverse.getDataSource().getTown(town).getMayor().getName();
    }

    /**
     * Counts occurrences, not lines: splitting "a SKULL_ITEM b SKULL_ITEM" gives three parts, so
     * two heads; the -1 limit keeps a trailing empty part, so a match at the very end still
     * counts.
     */
    private int skulls(String out) {
        return out.split("SKULL_ITEM", -1).length - 1;
    }

    /**
     * Builds the expected line from the same config message the plug-in reads, so these checks do
     * not hard-code that text.
     */
    private String said(String player, String key) {
        return "[" + player + "] " + Main.getChatUtils().getMessage(key);
    }

    private void assertShown(String out, String... messages) {
        for (String message : messages) {
            assertTrue(out.contains(message), message);
        }
    }

    @Test
    void helpShowsConfigLines() throws Exception {
        assertShown(run("join Alice 0", "Alice /market"), "[Alice] §6/market sell <цена> §7- выставить свой город на продажу", "[Alice] §6/market towny §7- открыть рынок городов");
    }

    @Test
    void sellListsTownAndTakesFee() throws Exception {
        // Only the first sell succeeds; the second is refused because Rome is already listed, and
        // the balance starting at 1000 must end at 900.
        assertShown(run("join Alice 1000", "town Alice Rome 10 3", "Alice /market sell 600", "Alice /market sell 700", "balance Alice"), said("Alice", "sellSuccessful"), said("Alice", "townIsSelling"), "Alice: 900.0");
        assertShown(read("Rome"), "townName: Rome", "mayorName: Alice", "mayorUUID: " + Bukkit.getPlayerUniqueId("Alice"), "price: 600.0");
    }

    @Test
    void buyMakesBuyerMayorAndPaysSeller() throws Exception {
        list("Alice", "Rome", 600);
        String out = run("join Bob 1000", "Bob /market buy Rome", "balance Alice", "balance Bob");
        // Bob's 1000 drops by the 600 price to 400, and Alice's 900 left after listing rises to
        // 1500; the sold town's file must be gone.
        assertShown(out, "[Alice] §aИгрок Bob купил Ваш город за 600.0.", "[Bob] title: §aНовый мэр города | §eBob", "Alice: 1500.0", "Bob: 400.0");
        assertEquals("Bob", mayor("Rome"));
        assertFalse(listing("Rome").exists());
    }

    @Test
    void takeoffWithdrawsListing() throws Exception {
        list("Alice", "Rome", 600);
        // After Bob buys Rome, Alice is no longer mayor (notMayor). Bob lists and withdraws it, so
        // his second takeoff finds no listing. Carol has no town at all (notTown).
        String out = run("join Bob 1000", "Bob /market buy Rome", "Bob /market sell 600", "Alice /market takeoff", "Bob /market takeoff", "Bob /market takeoff", "join Carol 0", "Carol /market takeoff");
        assertShown(out, said("Alice", "notMayor"), said("Bob", "successfulTakeoff"), said("Bob", "townIsNotSelling"), said("Carol", "notTown"));
        assertFalse(listing("Rome").exists());
    }

    @Test
    void menuPagesShowTownsAndClickBuys() throws Exception {
        // 46 listings overflow one page, so the first menu must show exactly 45 heads and slot 53
        // must lead to a second page.
        for (int i = 0; i < 46; i++) {
            list("M" + i, "T" + i, 1000 + i);
        }
        assertEquals(45, skulls(run("join Bob 5000", "Bob /market towny")));
        list("Carol", "Oslo", 900);
        run("Carol /market towny");
        String page = run("Bob click 53");
        // The test does not assume which town lands on page two; it reads that town's number from
        // the output and builds the expected line from it.
        String i = page.replaceAll("(?s).*§aT(\\d+).*", "$1");
        // Lore lines are joined with " | ". Bank 10.0, one resident and 3 chunks come from list,
        // and the price is 1000 plus the town's index.
        assertShown(page, "  0 SKULL_ITEM §aT" + i + " | §7Город: §fT" + i + " | §7Мэр: §fM" + i + " | §7Банк: §f10.0 | §7Жители: §f1 | §7Чанки: §f3 | §7Цена: §f" + (1000 + Integer.parseInt(i)));
        assertEquals(1, skulls(page));
        // The first click on slot 45 goes back to page one; the second, already there, must give
        // the onFirstPage message.
        String back = run("Bob click 45", "Bob click 45");
        assertEquals(45, skulls(back));
        assertShown(back, said("Bob", "onFirstPage"));
        // Returns to page two and clicks the head in slot 0, which must make Bob mayor of that
        // town.
        run("Bob click 53", "Bob click 0");
        assertEquals("Bob", mayor("T" + i));
    }

    @Test
    void townyDeleteAndRenameFollowListings() throws Exception {
        list("Alice", "Rome", 600);
        list("Carol", "Oslo", 700);
        // Renaming and deleting happen on the Towny side, so the listing files must follow through
        // the plug-in's listeners: Rome's file goes and Oslo's moves to Kyiv.
        run("delete Rome", "rename Oslo Kyiv");
        assertFalse(listing("Rome").exists() || listing("Oslo").exists());
        assertShown(read("Kyiv"), "townName: Kyiv", "price: 700.0");
    }

    @Test
    void listingsComeBackOnNewStart() throws Exception {
        list("Alice", "Rome", 600);
        // The new Console keeps Rome's listing file but starts with empty Towny state. Bob's first
        // buy fails with townNotFound and Alice is refused as owner. Once Alice founds Rome again,
        // Bob's buy succeeds.
        start();
        String out = run("join Alice 1000", "join Bob 1000", "Bob /market towny", "Bob /market buy Rome", "Alice /market buy Rome", "town Alice Rome 10 3", "Bob /market buy Rome");
        assertShown(out, said("Bob", "townNotFound"), said("Alice", "youIsOwner"));
        assertEquals("Bob", mayor("Rome"));
    }

    @Test
    void sellRefusals() throws Exception {
        // Alice first has no town, then her town joins a nation. Bob enters a non-numeric price,
        // then cannot pay with 50. Carol goes under the 500 minimum, then lists, and after Dave
        // buys Kyiv she is no longer mayor.
        String out = run("join Alice 1000", "Alice /market sell 600", "town Alice Rome 0 1", "nation Rome", "Alice /market sell 600",
                "join Bob 50", "town Bob Oslo 0 1", "Bob /market sell abc", "Bob /market sell 600",
                "join Carol 1000", "town Carol Kyiv 0 1", "Carol /market sell 499", "Carol /market sell 600", "join Dave 1000", "Dave /market buy Kyiv", "Carol /market sell 600");
        assertShown(out, said("Alice", "notTown"), said("Alice", "hasNation"), "[Bob] §cЦена должна указываться цифрами.",
                said("Bob", "notEnoughMoney"), "[Carol] §cМинимальная цена города: 500.0", said("Carol", "notMayor"));
        assertFalse(listing("Rome").exists() || listing("Oslo").exists() || listing("Kyiv").exists());
    }

    @Test
    void buyRefusals() throws Exception {
        list("Alice", "Rome", 600);
        // Refusals in order: Carol's town is in a nation, Dave already has a town, Nowhere is not
        // listed, and Bob's 100 cannot cover the 600 price.
        String out = run("join Carol 1000", "town Carol Oslo 0 1", "nation Oslo", "Carol /market buy Rome", "join Dave 1000", "town Dave Kyiv 0 1",
                "Dave /market buy Rome", "join Bob 100", "Bob /market buy Nowhere", "Bob /market buy Rome");
        assertShown(out, said("Carol", "hasNation"), said("Dave", "hasTown"), said("Bob", "townNotFound"), said("Bob", "notEnoughMoney"));
        assertEquals("Alice", mayor("Rome"));
    }

    @Test
    void offlineSellerIsStillPaid() throws Exception {
        list("Alice", "Rome", 600);
        // Alice is offline when Rome sells, yet her balance still goes from 900 to 1500.
        assertShown(run("leave Alice", "join Bob 1000", "Bob /market buy Rome", "balance Alice"), "Alice: 1500.0");
    }

    @Test
    void consoleRefusedAndWrongArguments() throws Exception {
        // The console sender is refused /market, and a player giving three arguments gets the
        // wrong-arguments message.
        assertShown(run("console /market", "join Alice 0", "Alice /market a b c"), "[console] §cУ Вас недостаточно прав!", "[Alice] §cНеверные аргументы");
    }
}
