package org.bukkit.command;

/**
 * Stand-in for the Bukkit API, not the real one: a command declared in plugin.yml and the executor set on it.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
