package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API, not the real one: the base of a plugin's main class.
 */
public abstract class JavaPlugin {

    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /**
     * The host's part: the plugin's own folder and the commands its plugin.yml declares.
     */
    public final void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    /**
     * Values from config.yml in the plugin's folder, with the config.yml inside the plugin jar as defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
