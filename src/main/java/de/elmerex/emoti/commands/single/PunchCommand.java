/*
 * Lets a player punch another online player named by the only argument, once emoti.punch is
 * confirmed. It sends the sender and target their "Punch" texts. Depending on Punch.effect, it
 * gives the target regeneration followed by configured damage. Depending on Punch.particle, it
 * spawns particles on the target. Other outcomes reply with "notFound", "unknown" or
 * "NO_PERMISSION" from the config.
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

public class PunchCommand implements CommandExecutor {

	/**
	 * The plugin reference through which every config key is looked up on each command.
	 */
	Main plugin;

	public PunchCommand(Main instance) {
		plugin = instance;
	}

	String msgSender;
	String msg;
	String unknown;
	String permission;
	String notFound;
	int effectDuration;
	/**
	 * Read as an int from Punch.damage and passed on as the damage amount.
	 */
	int damage;
	boolean effect;
	boolean particle;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("emoti.punch")) {
				if (args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if (target != null) {
						// The sender's template gets the target's name for %Adressee%, and the
						// target's template gets the sender's name for %Sender%.
						msgSender = plugin.getConfig().getString("Punch.messageExecutor").replace("%Adressee%",
								target.getName());
						msg = plugin.getConfig().getString("Punch.message").replace("%Sender%", player.getName());
						player.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☣☣☣");
						target.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☣☣☣");

						effect = plugin.getConfig().getBoolean("Punch.effect");
						particle = plugin.getConfig().getBoolean("Punch.particle");
						// Punch.effect switches both the regeneration and the damage together, and
						// Punch.particle is checked independently.
						if (effect) {
							damage = plugin.getConfig().getInt("Punch.damage");
							// Seconds times 20 gives ticks, so a configured 2 lasts 40 ticks at
							// amplifier 1.
							effectDuration = plugin.getConfig().getInt("Punch.effectDuration") * 20;
							target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
							target.damage(damage);
						}
						if (particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							// Same particle type as Poke and Slap, but the third argument here is
							// 30 rather than 10 or 20.
							particleCreator.CreateParticle(target, Particle.VILLAGER_ANGRY, 30);
						}
						
					} else {
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', notFound));
					}
				} else {
					unknown = plugin.getConfig().getString("unknown");
					// Reached for any argument count other than one, and the usage hint follows
					// the configured text.
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown)
							+ " §6/punch <NAME>");
				}
			} else {
				permission = plugin.getConfig().getString("NO_PERMISSION");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
			}
		}

		// Returns true everywhere, including the silent path for non-player senders.
		return true;
	}

}
