/*
 * Builds an emotion menu from the plugin's configuration and opens it for a player, taking each
 * item type, label, lore line and slot from config keys. The constructor does all the work in a
 * fixed order. It creates the inventory, adds one item per emotion only when the viewing player
 * holds that emotion's permission, adds a disable button with no permission check, and lays glass
 * panes last before opening the menu. colorize is the shared helper that turns '&' codes in config
 * text into chat colors.
 */
package andrzej.pl.aparticleboots.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class EmotionMenu
{
  /**
   * Resolved once, when the class loads, to the plugin that loaded Main's class; every config
   * lookup below goes through it, even though it is reached through this.
   */
  private static JavaPlugin plugin = JavaPlugin.getProvidingPlugin(Main.class);
  
  /**
   * Only admin is used, both for the permission checks and as the player who sees the menu.
   */
  public EmotionMenu(OfflinePlayer op, Player admin)
  {
    // Eighteen slots make two rows of nine, so every configured invNumber must fall in 0 to 17.
    // The title is the colorized config text with a fixed suffix.
    Inventory inv = Bukkit.createInventory(null, 18, colorize(this.plugin
      .getConfig().getString("inventory-emotion") + " by ExampleAuthor"));
    
    ItemStack glowal = new ItemStack(Material.CYAN_DYE, 1, (short)3);
    
    // Material.getMaterial matches the config string against Material names and returns null when
    // no name matches, so each "-item" value must be a valid Material name.
    ItemStack Heart = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("heart-item")));
    ItemMeta HeartMeta = Heart.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("heart")));
    ArrayList<String> HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("heart-lore")));
    HeartMeta.setLore(HeartLore);
    Heart.setItemMeta(HeartMeta);
    // The permission check controls only placement; the item is built either way, and without the
    // permission its slot stays empty unless a later setItem fills it.
    if (admin.hasPermission("aparticleboots.heart")) {
      inv.setItem(this.plugin.getConfig().getInt("heart-invNumber"), Heart);
    }
    ItemStack Angry = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("angry-item")));
    // HeartMeta and HeartLore are reused for each button: each is taken fresh from the new item
    // and applied with setItemMeta before the next reassignment, so every button carries its own
    // name and single lore line.
    HeartMeta = Angry.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("angry")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("angry-lore")));
    HeartMeta.setLore(HeartLore);
    Angry.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.angry")) {
      inv.setItem(this.plugin.getConfig().getInt("angry-invNumber"), Angry);
    }
    ItemStack Sad = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("sad-item")));
    HeartMeta = Sad.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("sad")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("sad-lore")));
    HeartMeta.setLore(HeartLore);
    Sad.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.sad")) {
      inv.setItem(this.plugin.getConfig().getInt("sad-invNumber"), Sad);
    }
    ItemStack Think = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("think-item")));
    HeartMeta = Think.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("think")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("think-lore")));
    HeartMeta.setLore(HeartLore);
    Think.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.think")) {
      inv.setItem(this.plugin.getConfig().getInt("think-invNumber"), Think);
    }
    ItemStack DarkThink = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("darkthink-item")));
    HeartMeta = DarkThink.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("darkthink")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("darkthink-lore")));
    HeartMeta.setLore(HeartLore);
    DarkThink.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.darkthink")) {
      inv.setItem(this.plugin.getConfig().getInt("darkthink-invNumber"), DarkThink);
    }
    ItemStack Love = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("love-item")));
    HeartMeta = Love.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("love")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("love-lore")));
    HeartMeta.setLore(HeartLore);
    Love.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.love")) {
      inv.setItem(this.plugin.getConfig().getInt("love-invNumber"), Love);
    }
    ItemStack Party = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("party-item")));
    HeartMeta = Party.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("party")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("party-lore")));
    HeartMeta.setLore(HeartLore);
    Party.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.party")) {
      inv.setItem(this.plugin.getConfig().getInt("party-invNumber"), Party);
    }
    ItemStack Happy = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("happy-item")));
    HeartMeta = Happy.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("happy")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("happy-lore")));
    HeartMeta.setLore(HeartLore);
    Happy.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.happy")) {
      inv.setItem(this.plugin.getConfig().getInt("happy-invNumber"), Happy);
    }
    ItemStack Swag = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("swag-item")));
    HeartMeta = Swag.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("swag")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("swag-lore")));
    HeartMeta.setLore(HeartLore);
    Swag.setItemMeta(HeartMeta);
    if (admin.hasPermission("aparticleboots.swag")) {
      inv.setItem(this.plugin.getConfig().getInt("swag-invNumber"), Swag);
    }
    // Disable is placed with no permission check, so any player who opens the menu can reach it.
    ItemStack Disable = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("disable-item")));
    HeartMeta = Disable.getItemMeta();
    HeartMeta.setDisplayName(colorize(this.plugin.getConfig().getString("disable")));
    HeartLore = new ArrayList<String>();
    HeartLore.add(colorize(this.plugin.getConfig().getString("disable-lore")));
    HeartMeta.setLore(HeartLore);
    Disable.setItemMeta(HeartMeta);
    // Slots are written in order, so a later setItem on the same index replaces an earlier one; an
    // emotion and the disable button sharing a slot leaves only the button.
    inv.setItem(this.plugin.getConfig().getInt("disable-invNumber"), Disable);
    
    // One pane instance is used for all eight filler slots. Nine emotions plus disable make ten
    // buttons; with eight panes, that is 18 items, which fills both rows when all slots are
    // distinct.
    ItemStack GlassPanel = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
    ItemMeta GlassMeta = GlassPanel.getItemMeta();
    GlassMeta.setDisplayName(colorize(this.plugin.getConfig().getString("glass")));
    GlassPanel.setItemMeta(GlassMeta);
    // The panes go in after every button, so a glass index that matches a button's slot covers
    // that button.
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-1"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-2"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-3"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-4"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-5"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-6"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-7"), GlassPanel);
    inv.setItem(this.plugin.getConfig().getInt("glass-invNumber-8"), GlassPanel);
    // Opened only after every slot is set, so the player sees the finished layout.
    admin.openInventory(inv);
  }
  
  /**
   * Each config string used for a title, name or lore line passes through here before it is shown.
   */
  public static String colorize(String text)
  {
    // An '&' followed by a valid color or format code becomes Minecraft's section-sign code; for
    // example "&cAngry" shows "Angry" in red. Text with no such pair comes back unchanged.
    return ChatColor.translateAlternateColorCodes('&', text);
  }
}
