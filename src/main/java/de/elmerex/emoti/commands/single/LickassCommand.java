/*
 * Runs a one-target emote in which a player names another online player: the sender must be a
 * player holding emoti.lickass and must give exactly one argument. When the target is found, each
 * side gets its configured "Lickass" message. The target may then be blinded and have particles
 * spawned on them, each controlled by its own config flag. Every failure path answers the sender
 * with a config-driven "notFound", "unknown" or "NO_PERMISSION" text.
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

public class LickassCommand implements CommandExecutor {
	
	/**
	 * Set once in the constructor; every config value below is read through it fresh on each
	 * command rather than cached at construction.
	 */
	Main plugin;
	
	public LickassCommand(Main instance) {
		plugin = instance;}
	
	/**
	 * These fields only carry values within one onCommand call; each run overwrites them before
	 * reading them.
	 */
	String msgSender;
	String msg;
	String unknown;
	String permission;
	String notFound;
	int effectDuration;
	boolean effect;
	boolean particle;
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("emoti.lickass")) {
				if(args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						// Each template fills one placeholder: the sender's text gets %Adressee%
						// as the target's name, and the target's text gets %Sender% as the
						// sender's name. The key has to exist, since replace is called directly on
						// the result.
						msgSender = plugin.getConfig().getString("Lickass.messageExecutor").replace("%Adressee%", target.getName());
						msg = plugin.getConfig().getString("Lickass.message").replace("%Sender%", player.getName());
						player.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msgSender)+ " §4☣☣☣");
						target.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msg)+ " §4☣☣☣");
						
						effect = plugin.getConfig().getBoolean("Lickass.effect");
						particle = plugin.getConfig().getBoolean("Lickass.particle");
						if(effect) {
							// The config value is in seconds and times 20 gives server ticks, so
							// Lickass.effectDuration 5 yields 100 ticks of blindness at amplifier
							// 1.
							effectDuration = plugin.getConfig().getInt("Lickass.effectDuration") * 20;
							target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, effectDuration, 1));
						}
						if(particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							particleCreator.CreateParticle(target, Particle.EXPLOSION_NORMAL, 10);
						}
						
					}else {
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',notFound));
						
						}
				}else {
					unknown = plugin.getConfig().getString("unknown");
					player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',unknown)+ " §6/lickass <NAME>");
				}
			}else {
				permission = plugin.getConfig().getString("NO_PERMISSION");	
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',permission));
				}
		}
		// Returns true on every path, including a non-player sender who gets no reply, so Bukkit
		// never prints the registered usage text.
		return true;
	}

}
