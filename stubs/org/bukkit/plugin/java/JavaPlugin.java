// Stand-in for the Bukkit API of a Minecraft server: the base of a plug-in, which reads its name and commands
// from plugin.yml and keeps its files in plugins/<name> under the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private static final Map<ClassLoader, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final String name;
    private final File dataFolder;
    private FileConfiguration config;

    /**
     * Bukkit's JavaPlugin constructor throws unless a plugin class loader loaded the class; this
     * stub just reads plugin.yml from the class's own loader.
     */
    public JavaPlugin() {
        Map<String, Object> description = FileConfiguration.load(resource("plugin.yml"));
        name = (String) description.get("name");
        dataFolder = new File(Bukkit.serverFolder, "plugins/" + name);
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object command : ((Map<?, ?>) declared).keySet()) {
                commands.put(command.toString(), new PluginCommand());
            }
        }
        plugins.put(getClass().getClassLoader(), this);
    }

    /** The plug-in whose files the class was loaded from. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        JavaPlugin plugin = plugins.get(clazz.getClassLoader());
        if (plugin == null) {
            throw new IllegalArgumentException(clazz.getName() + " does not come with a plug-in");
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Bukkit returns a PluginLogger that prefixes each message with the plug-in's name; this stub
     * returns a plain logger named after it.
     */
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** The command plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
            config = new FileConfiguration(FileConfiguration.load(in), FileConfiguration.load(resource("config.yml")));
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not load " + file, ex);
        }
    }

    public void saveConfig() {
        File file = new File(dataFolder, "config.yml");
        try {
            getConfig().save(file);
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save " + file, ex);
        }
    }

    private InputStream resource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }
}
