package org.bukkit.potion;

/**
 * Stand-in for the Bukkit API, not the real one: the effect kinds the plugin gives.
 */
public enum PotionEffectType {
    REGENERATION, ABSORPTION, HEALTH_BOOST, LUCK, LEVITATION, SLOW_FALLING, BLINDNESS, CONFUSION
}
