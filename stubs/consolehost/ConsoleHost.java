// Stand-in for a Minecraft server, not a server: it loads the plug-in named by plugin.yml's main, enables it,
// and turns each line typed, "<player> <action>", into what that player does. The actions: a command such as
// /buty ("console /buty" runs it as the server console), "click <slot>" on his open inventory, "move", and
// "grant <permission>". After each line it runs the tasks scheduled for the next tick. At the end of input it
// disables the plug-in.
package consolehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleHost {
    public final World world = new World("world");
    public final JavaPlugin plugin;
    /** Each message sent to the console, oldest first. */
    public final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleMessages.add(message);
        System.out.println("console is sent: " + message);
    };
    private final Map<String, Player> players = new HashMap<>();

    /** Starts a server in this folder: makes the plug-in from plugin.yml as a server does and enables it. */
    public ConsoleHost(File serverFolder) throws ReflectiveOperationException {
        Bukkit.serverFolder = serverFolder;
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        Map<String, Object> description = FileConfiguration.load(
                ConsoleHost.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println("enabled " + description.get("name") + " in " + plugin.getDataFolder());
    }

    /** The server's folder is the first argument, or the current folder. */
    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.handle(line);
        }
        host.plugin.onDisable();
        System.out.println("disabled");
    }

    /** The player of this name, made when a line first names him. */
    public Player player(String name) {
        return players.computeIfAbsent(name, newName -> new Player(newName, world));
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length >= 2 && words[1].startsWith("/")) {
            command(words[0].equals("console") ? console : player(words[0]), words);
        } else if (words.length == 2 && words[1].equals("move")) {
            Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player(words[0])));
        } else if (words.length == 3 && words[1].equals("grant")) {
            player(words[0]).permissions.add(words[2]);
        } else if (words.length == 3 && words[1].equals("click") && words[2].matches("\\d{1,9}")) {
            click(player(words[0]), Integer.parseInt(words[2]));
        } else if (!line.isBlank()) {
            System.out.println("unknown line, expected <player> /command, click <slot>, move or grant <permission>: " + line);
        }
        Bukkit.getScheduler().tick();
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[1].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null || command.getExecutor() == null) {
            System.out.println("Unknown command: " + words[1]);
            return;
        }
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
    }

    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null || slot >= view.getTopInventory().getSize()) {
            System.out.println(player.getName() + " has no slot " + slot + " open");
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, slot));
    }
}
