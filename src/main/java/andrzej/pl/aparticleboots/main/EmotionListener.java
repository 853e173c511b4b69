/*
 * Shows emotion particles around players. A menu click whose item name and view title match
 * configured texts saves an emotion string for the player through the static database and
 * schedules the menu to close. On each move, that row is read back and the matching particle is
 * spawned at the player. The two handlers meet only through those stored strings, so the values
 * saved in onInventoryClick must stay identical to the ones compared in onPlayerMove.
 */
package andrzej.pl.aparticleboots.main;

import andrzej.pl.aparticleboots.database.Database;
import andrzej.pl.aparticleboots.database.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class EmotionListener implements Listener {

    private Main plugin;
    /**
     * Static, so all listeners share it; each constructor call replaces it with a new
     * SQLiteDatabase whose connection field is separate from the one Main creates.
     */
    private static Database database;
    private static List<ItemStack> items;
    public static HashMap<UUID, Boolean> playerToggles = new HashMap<>();
    private static Field cachedField;
    private String text;

    public EmotionListener(Main instance) {

        plugin = instance;
        database = new SQLiteDatabase(plugin);

    }

    /**
     * Matches a hex tag such as <#FF00AA>: the literal "<#", exactly six hex digits, then ">".
     */
    private final Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");
    /**
     * Replaces the first hex tag, rebuilds the matcher on the changed string and searches again
     * from the start; the loop ends because the inserted color text has no "<#". Example: "Hi
     * <#FF00AA>x &ly" becomes "Hi ", the color for #FF00AA, "x ", bold, "y", with the "&l" code
     * handled by the final translation.
     */
    public String translateHexColors(String message){

        Matcher matcher = hexPattern.matcher(message);

        // Dla każdego koloru HEX w wiadomości
        while(matcher.find()){

            // Cuts off the angle brackets, so "<#FF00AA>" gives "#FF00AA", the form ChatColor.of
            // accepts for a hex color.
            ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));

            String before = message.substring(0, matcher.start());
            String after = message.substring(matcher.end());

            message = before + hexColor + after;
            matcher = hexPattern.matcher(message);
        }

        return ChatColor.translateAlternateColorCodes('&', message);
    }


    /**
     * Runs on every move event, which includes turning the head. Each check below is its own
     * query, and each query closes the shared SQLite connection afterwards, so one event can cost
     * up to eleven connection opens: the name check plus ten emotion checks.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent event) {

        Player player = event.getPlayer();
        Location location = player.getLocation();

        // Players with no stored row get no particles; a row is written when they choose from the
        // menu.
        if (database.getNameByUuid(player.getUniqueId().toString()) == null) {
            return;
        }


        // Comparisons are exact and case-sensitive against the strings onInventoryClick saves;
        // "Disable" or any value not listed spawns nothing.
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Disable")) {
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Heart")) {
            player.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, location, 1);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Angry")) {
            player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, location, 1);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Sad")) {
            player.getWorld().spawnParticle(Particle.WATER_SPLASH, location, 3);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Think")) {
            // The three-particle branches pass zero offsets and 0.1 as the extra value, which
            // Bukkit uses as the particle speed.
            player.getWorld().spawnParticle(Particle.CLOUD, location, 3, 0.0D, 0.0D, 0.0D, 0.1D);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("DarkThink")) {
            player.getWorld().spawnParticle(Particle.SMOKE_LARGE, location, 3, 0.0D, 0.0D, 0.0D, 0.1D);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Love")) {
            player.getWorld().spawnParticle(Particle.HEART, location, 1);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Party")) {
            player.getWorld().spawnParticle(Particle.NOTE, location, 1);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Happy")) {
            player.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, location, 3, 0.0D, 0.0D, 0.0D, 0.1D);
            return;
        }
        if (database.getEmotionByUuid(player.getUniqueId().toString()).equals("Swag")) {
            player.getWorld().spawnParticle(Particle.FLAME, location, 3, 0.0D, 0.0D, 0.0D, 0.1D);
            return;
        }
    }


    /**
     * A branch applies only when the clicked item's display name equals, ignoring case, the
     * "&"-translated config text under that emotion's key, and the open view title equals the
     * translated "inventory-emotion" text followed by " by ExampleAuthor". Clicks that match no
     * branch are left uncancelled.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        try {
            Player p = (Player) event.getWhoClicked();
            // On a match, closing the menu is scheduled, the emotion string is stored, and the
            // click is cancelled so the item stays in the menu. The player is then sent the
            // "emotion-change" text followed by the item's name.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("heart"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion( p.getUniqueId().toString(), p.getName(), "Heart");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("angry"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Angry");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("sad"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Sad");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("think"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Think");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("darkthink"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "DarkThink");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("love"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Love");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("party"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Party");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("happy"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Happy");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("swag"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Swag");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            // "Disable" is stored like an emotion; onPlayerMove then spawns nothing for this
            // player.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("disable"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                database.saveEmotion(p.getUniqueId().toString(), p.getName(), "Disable");
                event.setCancelled(true);
                p.sendMessage(translateColors(plugin.getConfig().getString("emotion-change") + event.getCurrentItem().getItemMeta().getDisplayName()));
                return;
            }
            // The "glass" item only closes the menu and cancels the click; nothing is saved.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(translateColors(plugin.getConfig().getString("glass"))) && p.getOpenInventory().getTitle().equalsIgnoreCase(translateColors(plugin.getConfig().getString("inventory-emotion") + " by ExampleAuthor"))) {
                resetInventory(p);
                event.setCancelled(true);
                return;
            }
        } catch (NullPointerException e) {
            return;
        }
    }


    /**
     * Translates only "&" codes; <#rrggbb> tags are left as they are.
     */
    public static String translateColors(String string) {
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * On the next tick, as a click event may not open or close inventories, leaves the player with
     * no menu open. In between, a 9-slot inventory with no holder is opened and closed.
     */
    public static void resetInventory(Player p) {
        // Main.getInstance supplies the plugin the task is scheduled under.
        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
            p.closeInventory();
            p.openInventory(Bukkit.createInventory(null, 9));
            p.closeInventory();
        });
    }

}
