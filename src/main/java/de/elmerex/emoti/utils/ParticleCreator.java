package de.elmerex.emoti.utils;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Shows particles at a player's location.
 */
public class ParticleCreator {

    public void CreateParticle(Player player, Particle particle, int count) {
        player.spawnParticle(particle, player.getLocation(), count);
    }
}
