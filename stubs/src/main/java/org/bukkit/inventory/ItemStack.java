package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API, not the real one: used only as a type.
 */
public class ItemStack {
}
