package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in for the Bukkit API, not the real one: an online player who records and prints, on a line
 * that starts with the name in brackets, each thing that reaches them.
 */
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private final Location location = new Location();
    private boolean op;
    private double health = 20;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    /**
     * What reached this player so far, in order.
     */
    public List<String> getReceived() {
        return received;
    }

    @Override
    public void sendMessage(String message) {
        record(message);
    }

    public void addPotionEffect(PotionEffect effect) {
        record("effect " + effect.getType() + " amplifier " + effect.getAmplifier() + " for " + effect.getDuration() + " ticks");
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
        record("damage " + amount + ", health " + health);
    }

    public Location getLocation() {
        return location;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        record("particle " + particle + " x" + count);
    }

    private void record(String thing) {
        received.add(thing);
        System.out.println("[" + name + "] " + thing);
    }
}
