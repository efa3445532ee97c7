package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API, not the real one: the online players of the running stand-in server.
 */
public final class Bukkit {

    static StandInServer server;

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * The online player with that name ignoring case, else the first whose name starts with it, else null.
     */
    public static Player getPlayer(String name) {
        String wanted = name.toLowerCase();
        return server.players.values().stream()
                .filter(p -> p.getName().toLowerCase().equals(wanted)).findFirst()
                .orElseGet(() -> server.players.values().stream()
                        .filter(p -> p.getName().toLowerCase().startsWith(wanted)).findFirst().orElse(null));
    }
}
