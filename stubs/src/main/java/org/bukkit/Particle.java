package org.bukkit;

/**
 * Stand-in for the Bukkit API, not the real one: the particle kinds the plugin shows.
 */
public enum Particle {
    HEART, VILLAGER_ANGRY, DAMAGE_INDICATOR, EXPLOSION_NORMAL
}
