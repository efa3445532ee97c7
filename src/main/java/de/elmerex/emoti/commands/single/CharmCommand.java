/*
 * Handles a charm emote aimed at one online player. Both players get a chat line framed with
 * clovers, taken from the Charm section of the config, and the target may get levitation followed
 * by slow falling, plus damage-indicator particles. The argument count picks the path: one name is
 * looked up, any other count gets the usage line, and a name with no online match gets the
 * notFound text.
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

public class CharmCommand implements CommandExecutor {
	
	Main plugin;
	/**
	 * These values are per-call and filled from the config; the effect duration is only refreshed
	 * when the effect flag is on.
	 */
	String msgSender, msg, unknown, permission, notFound;
	int effectDuration;
	boolean effect, particle;
	
	public CharmCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("emoti.charm")) {
				if (args.length == 1) {
					// This resolves the name among online players; a null result means nobody
					// matched and leads to the notFound branch.
					Player target = Bukkit.getPlayer(args[0]);
					if (target != null) {
						// The name inserted here comes from the resolved Player, not from the
						// typed argument.
						msgSender = plugin.getConfig().getString("Charm.messageExecutor").replace("%Adressee%", target.getName());
						msg = plugin.getConfig().getString("Charm.message").replace("%Sender%", player.getName());
						player.sendMessage("§4\u2618\u2618\u2618§r " + ChatColor.translateAlternateColorCodes('&', msgSender) +  " §4\u2618\u2618\u2618");
						target.sendMessage("§4\u2618\u2618\u2618§r " + ChatColor.translateAlternateColorCodes('&', msg) +  " §4\u2618\u2618\u2618");
						// Both messages are sent before the effect and particle flags are read, so
						// players are told about the charm even when both flags are off.
						effect = plugin.getConfig().getBoolean("Charm.effect");
						particle = plugin.getConfig().getBoolean("Charm.particle");
						if (effect) {
							effectDuration = plugin.getConfig().getInt("Charm.effectDuration") * 20;
							target.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, effectDuration, 1));
							// Slow falling lasts twice as long as levitation; for example, a
							// configured 3 gives 60 ticks of levitation and 120 ticks of slow
							// falling.
							target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, effectDuration * 2, 1));
						}
						if (particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							// Only the target shows particles; the sender gets none.
							particleCreator.CreateParticle(target, Particle.DAMAGE_INDICATOR, 20);
						}
					} else {
						// With no player found, the typed argument fills %Adressee% instead.
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', notFound));
					}
				} else {
					unknown = plugin.getConfig().getString("unknown");
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) +  " §6/charm <NAME>");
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
