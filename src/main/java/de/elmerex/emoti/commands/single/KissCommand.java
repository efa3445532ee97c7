/*
 * Handles a kiss aimed at one online player. The sender and the target each get a chat line framed
 * with hearts, taken from the Kiss section of the config. The target may receive regeneration, and
 * both players may show heart particles. Exactly one argument is expected: other counts receive
 * the unknown text with the usage hint, and a name not found online gets the notFound text.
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

public class KissCommand implements CommandExecutor {
	
	Main plugin;
	/**
	 * These values are overwritten from the config on each call; they hold nothing meaningful
	 * between invocations.
	 */
	String msgSender, msg, unknown, permission, notFound;
	int effectDuration;
	boolean effect, particle;
	
	public KissCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only Player senders are served; everyone else gets a silent true.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("emoti.kiss")) {
				if (args.length == 1) {
					// The argument is matched against online players, and null sends control to
					// the notFound message.
					Player target = Bukkit.getPlayer(args[0]);
					if (target != null) {
						msgSender = plugin.getConfig().getString("Kiss.messageExecutor").replace("%Adressee%", target.getName());
						msg = plugin.getConfig().getString("Kiss.message").replace("%Sender%", player.getName());
						player.sendMessage("§4\u2764\u2764\u2764§r " + ChatColor.translateAlternateColorCodes('&', msgSender) +  " §4\u2764\u2764\u2764");
						target.sendMessage("§4\u2764\u2764\u2764§r " + ChatColor.translateAlternateColorCodes('&', msg) +  " §4\u2764\u2764\u2764");
						// The flags are read after both messages, so chat output does not depend
						// on either flag.
						effect = plugin.getConfig().getBoolean("Kiss.effect");
						particle = plugin.getConfig().getBoolean("Kiss.particle");
						if (effect) {
							// The configured seconds times 20 gives ticks; for example, 6 becomes
							// 120 ticks.
							effectDuration = plugin.getConfig().getInt("Kiss.effectDuration") * 20;
							// Only the target receives the effect, never the sender.
							target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
						}
						if (particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							particleCreator.CreateParticle(target, Particle.HEART, 200);
							// The sender shows hearts too, so both sides of the kiss display
							// particles.
							particleCreator.CreateParticle(player, Particle.HEART, 200);
						}
					} else {
						// The typed name is echoed back, because lookup failed and there is no
						// resolved name.
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', notFound));
					}
				} else {
					unknown = plugin.getConfig().getString("unknown");
					// This fires for zero or several arguments, showing the single-name usage.
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) +  " §6/kiss <NAME>");
				}
			} else {
				permission = plugin.getConfig().getString("NO_PERMISSION");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
			}
		}
		// The messages above are the whole reply: true keeps Bukkit from adding the usage text.
		return true;
	}

}
