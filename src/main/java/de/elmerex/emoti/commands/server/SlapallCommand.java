/*
 * Handles a server-wide slap with no arguments. For a permitted player, every online player gets a
 * chat line framed with symbols, built from the Slap section of the plugin config, with optional
 * regeneration and angry-villager particles. Each call rereads every setting from the config into
 * instance fields, and the per-player lambda then reads those fields, so config edits take effect
 * without recreating the executor.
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

public class SlapallCommand implements CommandExecutor {
	
	Main plugin;
	/**
	 * These fields hold state for one call only: each run overwrites them from the config before
	 * the lambda reads them, and they carry nothing useful between calls.
	 */
	String msgSender, msg, unknown, permission, notFound;
	int effectDuration;
	boolean effect, particle;
	
	public SlapallCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A console or other non-player sender fails this check, gets no reply at all, and still
		// returns true.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("emoti.slapall")) {
				if (args.length == 0) {
					msgSender = plugin.getConfig().getString("Slap.messageAll");
					// If the key has no value and no default, getString returns null and replace
					// would throw, so the Slap.message key must exist.
					msg = plugin.getConfig().getString("Slap.message").replace("%Sender%", player.getName());
					effect = plugin.getConfig().getBoolean("Slap.effect");
					particle = plugin.getConfig().getBoolean("Slap.particle");
					// The config value is in seconds, and multiplying by 20 turns it into server
					// ticks; for example, 5 becomes 100 ticks.
					effectDuration = plugin.getConfig().getInt("Slap.effectDuration") * 20;
					ParticleCreator particleCreator = new ParticleCreator();
					Bukkit.getOnlinePlayers().stream().forEach((p) -> {
						if (p.getName() != player.getName()) {
							p.sendMessage("§4\u2623\u2623\u2623§r " + ChatColor.translateAlternateColorCodes('&', msg) +  " §4\u2623\u2623\u2623");
							if (effect) {
								// Amplifier 1 means the second effect level, because Bukkit counts
								// levels from 0.
								p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
							}
							if (particle) {
								particleCreator.CreateParticle(p, Particle.VILLAGER_ANGRY, 20);
							}
						} else {
							p.sendMessage("§4\u2623\u2623\u2623§r " + ChatColor.translateAlternateColorCodes('&', msgSender) +  " §4\u2623\u2623\u2623");
						}
					});
				} else {
					unknown = plugin.getConfig().getString("unknown");
					// Any argument at all is rejected with the unknown text and the correct usage
					// hint.
					player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) +  " §6/slapall");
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
