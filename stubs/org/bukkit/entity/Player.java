// Stand-in for the Bukkit API of a Minecraft server: a player on the console host, who prints what he is
// sent and each inventory he opens or closes.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements OfflinePlayer, CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final Location location;
    private InventoryView openInventory;
    public final Set<String> permissions = new HashSet<>();
    /** Each message sent to him, oldest first. */
    public final List<String> messages = new ArrayList<>();

    public Player(String name, World world) {
        this.name = name;
        // The UUID an offline-mode server gives this name.
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        location = new Location(world, 0.5, 64.0, 0.5);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " is sent: " + message);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        System.out.println(name + " opens \"" + openInventory.getTitle() + "\", " + inventory.getSize() + " slots");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\""
                        + (item.getItemMeta().getLore() == null ? "" : " lore " + item.getItemMeta().getLore()));
            }
        }
    }

    /** The inventory he has open, or null when he has none. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            System.out.println(name + " closes \"" + openInventory.getTitle() + "\"");
            openInventory = null;
        }
    }
}
