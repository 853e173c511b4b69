/*
 * Drives the plug-in end to end through ConsoleHost: each test gets a fresh server folder, has the
 * plug-in enabled there, and types lines such as "Steve grant …", "Steve /buty", "Steve click 1"
 * or "Steve move". It then checks the open menu, the messages sent, the particles the world
 * recorded, or the stored emotion. menuOf and glassAndDisable turn a menu into a sorted map of
 * slot to display name, so one assertEquals compares a whole menu.
 */
package andrzej.pl.aparticleboots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import andrzej.pl.aparticleboots.database.Database;
import andrzej.pl.aparticleboots.database.SQLiteDatabase;
import andrzej.pl.aparticleboots.main.BootsCommand;
import andrzej.pl.aparticleboots.main.EmotionListener;
import andrzej.pl.aparticleboots.main.Main;

import consolehost.ConsoleHost;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the console host enables it, and each job as a player's typed lines.
 */
class AParticleBootsTest {
    /**
     * Display name of every filler pane; the menu maps compare names, not materials.
     */
    private static final String GLASS = "§8*";

    /**
     * JUnit makes a new empty folder for each test, so the database file under
     * plugins/AParticleBoots starts absent every time.
     */
    @TempDir
    File server;
    ConsoleHost host;

    @BeforeEach
    void start() throws Exception {
        // Enabling happens here, before each test; the host also replaces Bukkit's static plug-in
        // manager and scheduler, so an earlier test's listeners get no events.
        host = new ConsoleHost(server);
    }

    private void run(String... lines) {
        for (String line : lines) {
            // handle ends with a scheduler tick, so any task the plug-in scheduled for this line
            // has run before the next line or assertion.
            host.handle(line);
        }
    }

    private String emotionOf(String name) {
        // Reads through a new SQLiteDatabase on the enabled plug-in; the tests expect null for a
        // player who never picked.
        Database database = new SQLiteDatabase((Main) host.plugin);
        return database.getEmotionByUuid(host.player(name).getUniqueId().toString());
    }

    /** Each filled slot of the player's open menu, with its item's name. */
    private Map<Integer, String> menuOf(String name) {
        Inventory menu = host.player(name).getOpenInventory().getTopInventory();
        Map<Integer, String> names = new TreeMap<>();
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemStack item = menu.getItem(slot);
            if (item != null) {
                names.put(slot, item.getItemMeta().getDisplayName());
            }
        }
        return names;
    }

    private Map<Integer, String> glassAndDisable() {
        Map<Integer, String> names = new TreeMap<>();
        // Of the 18 slots, these eight hold glass and 13 holds Disable; with no permissions
        // granted, slots 1 to 7, 12 and 14 stay empty.
        for (int slot : new int[] {0, 8, 9, 10, 11, 15, 16, 17}) {
            names.put(slot, GLASS);
        }
        names.put(13, "§cDisable");
        return names;
    }

    // Start

    @Test
    void enablingMakesTheTableAndRegistersButy() throws Exception {
        File file = new File(server, "plugins/AParticleBoots/aessentials.db");
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
             ResultSet tables = connection.createStatement()
                     .executeQuery("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            // Only the first row sqlite_master returns is checked, so aessentials must be listed
            // first.
            tables.next();
            assertEquals("aessentials", tables.getString("name"));
        }
        assertInstanceOf(BootsCommand.class, host.plugin.getCommand("buty").getExecutor());
    }

    // /buty

    @Test
    void butyShowsTheGrantedEmotionsTheDisableItemAndTheGlass() {
        run("Steve grant aparticleboots.heart", "Steve grant aparticleboots.love", "Steve /buty");
        InventoryView menu = host.player("Steve").getOpenInventory();
        assertEquals("§6§lEmotions by ExampleAuthor", menu.getTitle());
        Map<Integer, String> expected = glassAndDisable();
        expected.put(1, "§cHeart");
        expected.put(6, "§dLove");
        assertEquals(expected, menuOf("Steve"));
        assertEquals(List.of("§7Red hearts at your feet"), menu.getTopInventory().getItem(1).getItemMeta().getLore());
    }

    @Test
    void butyWithoutPermissionsShowsOnlyTheDisableItemAndTheGlass() {
        run("Alex /buty");
        assertEquals(glassAndDisable(), menuOf("Alex"));
    }

    @Test
    void everyEmotionHasASlotAndANameOfItsOwn() {
        for (String emotion : List.of("heart", "angry", "sad", "think", "darkthink", "love", "party", "happy", "swag")) {
            run("Steve grant aparticleboots." + emotion);
        }
        run("Steve /buty");
        Map<Integer, String> menu = menuOf("Steve");
        // Nine emotions, eight panes and Disable fill all 18 slots; the 11 distinct names are the
        // nine emotions, the shared glass name and Disable, so no two emotions share a name.
        assertEquals(18, menu.size());
        assertEquals(11, menu.values().stream().distinct().count());
    }

    @Test
    void butyFromTheConsoleRepliesAndOpensNothing() {
        run("console /buty");
        assertEquals(List.of("Only players can use this command."), host.consoleMessages);
    }

    // Clicks

    @Test
    void clickingAnEmotionClosesTheMenuSavesItAndTellsThePlayer() {
        run("Steve grant aparticleboots.heart", "Steve grant aparticleboots.love", "Steve /buty", "Steve click 1");
        Player steve = host.player("Steve");
        assertNull(steve.getOpenInventory());
        assertEquals(List.of("§aYour emotion is now: §cHeart"), steve.messages);
        assertEquals("Heart", emotionOf("Steve"));

        // Alex has no permissions but can still pick Disable at 13; emotionOf then reads Steve's
        // second pick.
        run("Alex /buty", "Alex click 13", "Steve /buty", "Steve click 6");
        assertEquals("Love", emotionOf("Steve"));
        assertEquals("Disable", emotionOf("Alex"));
    }

    @Test
    void glassAndEmptySlotsSaveNothing() {
        // Slot 4 is empty without grants, so the click changes nothing and the menu stays open.
        run("Steve /buty", "Steve click 4");
        Player steve = host.player("Steve");
        assertEquals(glassAndDisable(), menuOf("Steve"));
        // A glass click closes the menu, yet sends nothing and stores nothing.
        run("Steve click 0");
        assertNull(steve.getOpenInventory());
        assertEquals(List.of(), steve.messages);
        assertNull(emotionOf("Steve"));
    }

    // Particles

    @Test
    void aMoveSpawnsThePickedEmotionsParticle() {
        run("Steve grant aparticleboots.love", "Steve /buty", "Steve click 6", "Steve move");
        // Love spawns HEART; the position is the test player's fixed location.
        assertEquals(List.of("HEART x1 at world 0.5 64.0 0.5"), host.world.spawns);
    }

    @Test
    void noParticlesWithoutARowOrAfterDisable() {
        // Alex never picked and Steve picked Disable, so neither move spawns anything.
        run("Alex move", "Steve /buty", "Steve click 13", "Steve move");
        assertEquals(List.of(), host.world.spawns);
    }

    @Test
    void translateHexColorsTurnsHexTagsAndAmpersandCodesIntoColourCodes() {
        EmotionListener listener = new EmotionListener((Main) host.plugin);
        // The hex tag becomes §x followed by one §-code per digit, and &l becomes §l.
        assertEquals("§x§f§f§8§8§0§0Hi §lthere", listener.translateHexColors("<#ff8800>Hi &lthere"));
    }
}
