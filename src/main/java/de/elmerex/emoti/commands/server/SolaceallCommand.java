/*
 * Handles a server-wide solace emote with no arguments. For a permitted player, every online
 * player gets a chat line framed with clovers, taken from the Solace section of the config, plus
 * an optional luck effect and heart particles. Each call reloads its settings into instance fields
 * before the lambda uses them. Unlike the targeted commands, the particle flag here applies on
 * both branches of the per-player check.
 */
package de.elmerex.emoti.commands.server;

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

public class SolaceallCommand implements CommandExecutor {
	
	Main plugin;
	/**
	 * These are per-call values from the config; they are overwritten on every run before the
	 * lambda below reads them.
	 */
	String msgSender, msg, unknown, permission, notFound;
	int effectDuration;
	boolean effect, particle;
	
	public SolaceallCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("emoti.solaceall")) {
				if (args.length == 0) {
					msgSender = plugin.getConfig().getString("Solace.messageAll");
					// The sender's name fills %Sender% before '&' codes are translated, so the
					// inserted name also passes through colour translation.
					msg = plugin.getConfig().getString("Solace.message").replace("%Sender%", player.getName());
					effect = plugin.getConfig().getBoolean("Solace.effect");
					particle = plugin.getConfig().getBoolean("Solace.particle");
					// This turns seconds into ticks; for example, 10 seconds gives 200 ticks for
					// the luck effect below.
					effectDuration = plugin.getConfig().getInt("Solace.effectDuration") * 20;
					ParticleCreator particleCreator = new ParticleCreator();
					Bukkit.getOnlinePlayers().stream().forEach((p) -> {
						if (p.getName() != player.getName()) {
							p.sendMessage("§4\u2618\u2618\u2618§r " + ChatColor.translateAlternateColorCodes('&', msg) +  " §4\u2618\u2618\u2618");
							if (effect) {
								p.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, effectDuration, 1));
							}
							if (particle) {
								particleCreator.CreateParticle(p, Particle.HEART, 200);
							}
						} else {
							// This branch sends the messageAll text instead of the shared message,
							// and it also shows hearts when particles are enabled.
							p.sendMessage("§4\u2618\u2618\u2618§r " + ChatColor.translateAlternateColorCodes('&', msgSender) +  " §4\u2618\u2618\u2618");
							if (particle) {
								particleCreator.CreateParticle(p, Particle.HEART, 200);
							}
						}
					});
				} else {
					unknown = plugin.getConfig().getString("unknown");
					// Passing any argument produces the unknown text followed by the correct
					// usage.
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) +  " §6/solaceall");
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
