package andrzej.pl.aparticleboots.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /buty: opens the emotion menu for the player who runs it. The console gets a reply instead.
 */
public class BootsCommand implements CommandExecutor {

    private Main plugin;

    public BootsCommand(Main instance) {
        plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        // The player is both the one the menu is for and the viewer whose permissions it checks.
        new EmotionMenu(player, player);
        return true;
    }
}
