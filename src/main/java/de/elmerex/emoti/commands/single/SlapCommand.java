/*
 * Runs the slap emote, in which a player holding emoti.slap names exactly one online player. Each
 * side gets its configured "Slap" message. When Slap.effect is on, the target gets regeneration at
 * amplifier 1 and then takes Slap.damage. When Slap.particle is on, particles are spawned on the
 * target. Bad input and missing permission are answered with texts from the config.
 */
package de.elmerex.emoti.commands.single;

import de.elmerex.emoti.main.Main;
import de.elmerex.emoti.utils.ParticleCreator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SlapCommand implements CommandExecutor {

	Main plugin;

	public SlapCommand(Main instance) {
		plugin = instance;
	}

	/**
	 * Per-call scratch state: each command run reassigns these before use.
	 */
	String msgSender;
	String msg;
	String unknown;
	String permission;
	String notFound;
	int effectDuration;
	int damage;
	boolean effect;
	boolean particle;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Without the permission, the raw NO_PERMISSION text is sent with no EMOTI prefix.
			if (player.hasPermission("emoti.slap")) {
				if (args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if (target != null) {
						// Placeholders are filled before colour codes are translated, so & codes
						// inside a player name would also become colours.
						msgSender = plugin.getConfig().getString("Slap.messageExecutor").replace("%Adressee%",
								target.getName());
						msg = plugin.getConfig().getString("Slap.message").replace("%Sender%", player.getName());
						player.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☣☣☣");
						target.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☣☣☣");

						effect = plugin.getConfig().getBoolean("Slap.effect");
						particle = plugin.getConfig().getBoolean("Slap.particle");
						// With Slap.effect false, the slap is only messages and possibly
						// particles, with neither regeneration nor damage.
						if (effect) {
							damage = plugin.getConfig().getInt("Slap.damage");
							// A Slap.effectDuration of 6 seconds becomes 120 ticks.
							effectDuration = plugin.getConfig().getInt("Slap.effectDuration") * 20;
							target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
							target.damage(damage);
						}
						if (particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							// Passes 20 as the third argument, between Poke's 10 and Punch's 30.
							particleCreator.CreateParticle(target, Particle.VILLAGER_ANGRY, 20);
						}

					} else {
						// The typed argument, not a resolved name, fills %Adressee% in the
						// not-found reply.
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', notFound));
					}
				} else {
					unknown = plugin.getConfig().getString("unknown");
					// Covers zero arguments and two or more.
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown)
							+ " §6/slap <NAME>");
				}
			} else {
				permission = plugin.getConfig().getString("NO_PERMISSION");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
			}
		}

		// True on every path, so Bukkit adds no usage message of its own.
		return true;
	}

}
