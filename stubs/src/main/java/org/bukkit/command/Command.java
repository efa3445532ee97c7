package org.bukkit.command;

/**
 * Stand-in for the Bukkit API, not the real one: a command's name and usage.
 */
public class Command {

    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
