/*
 * Plugin entry point: onEnable saves and reloads the config, keeps itself in the static instance,
 * creates the SQLite table, then registers the "buty" command and the emotion listener.
 */
package andrzej.pl.aparticleboots.main;

import andrzej.pl.aparticleboots.database.Database;
import andrzej.pl.aparticleboots.database.SQLiteDatabase;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public static Main instance;
    private static Database database;

    Main plugin;

    @Override
    public void onEnable() {
        reloadSettings();

        instance = this;
        database = new SQLiteDatabase(this);
        // This will create the table we need to store our information
        database.createTable();
        instance = this;

        //commands
        getCommand("buty").setExecutor(new BootsCommand(this));

        //listener
        Bukkit.getPluginManager().registerEvents(new EmotionListener(this), this);

    }
    /**
     * Returns the instance stored by onEnable; before that is set, it constructs and returns a new
     * Main.
     */
    public static Main getInstance() {
        if (instance == null) {
            return new Main();
        }
        return instance;
    }
    @Override
    public void onDisable() {
    }
    /**
     * Writes the in-memory config to disk, then reads it back.
     */
    public void reloadSettings() {
        saveConfig(); //save config
        reloadConfig(); //and reload it
    }
}
