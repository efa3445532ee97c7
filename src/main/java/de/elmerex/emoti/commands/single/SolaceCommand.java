/*
 * Sends a comforting emote from a player holding emoti.solace to one named online player. Both get
 * "Solace" texts framed by ☘ symbols instead of the ☣ border used by the other commands in this
 * package. If Solace.effect is on, the target gets the LUCK potion effect. If Solace.particle is
 * on, heart particles appear on both players. Missing targets, wrong argument counts and missing
 * permission get config-driven replies.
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

public class SolaceCommand implements CommandExecutor {
	
	/**
	 * Stored in the constructor and used for every config lookup.
	 */
	Main plugin;
	
	public SolaceCommand(Main instance) {
		plugin = instance;}
	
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
			if(player.hasPermission("emoti.solace")) {
				// Exactly one argument, the target's name, is accepted.
				if(args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null) {
						// The sender's text names the target through %Adressee%, and the target's
						// text names the sender through %Sender%.
						msgSender = plugin.getConfig().getString("Solace.messageExecutor").replace("%Adressee%", target.getName());
						msg = plugin.getConfig().getString("Solace.message").replace("%Sender%", player.getName());
						player.sendMessage("§4☘☘☘§r " +ChatColor.translateAlternateColorCodes('&',msgSender)+ " §4☘☘☘");
						target.sendMessage("§4☘☘☘§r " +ChatColor.translateAlternateColorCodes('&',msg)+ " §4☘☘☘");
						
						effect = plugin.getConfig().getBoolean("Solace.effect");
						particle = plugin.getConfig().getBoolean("Solace.particle");
						if(effect) {
							// Ticks come from seconds times 20, so 10 seconds gives 200 ticks of
							// LUCK at amplifier 1.
							effectDuration = plugin.getConfig().getInt("Solace.effectDuration") * 20;
							target.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, effectDuration, 1));							
						}
						if(particle) {
							ParticleCreator particleCreator = new ParticleCreator();
							// As with /hug, /kiss, /lick and /stroke, particles go to the sender as
							// well as the target.
							particleCreator.CreateParticle(target, Particle.HEART, 200);
							// Both calls share one ParticleCreator instance and pass 200 as the
							// third argument.
							particleCreator.CreateParticle(player, Particle.HEART, 200);
						}
						
						
					}else {
						// The reply echoes the argument exactly as typed.
						notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
						player.sendMessage("§7[§bEMOTI§7]§r "+ChatColor.translateAlternateColorCodes('&',notFound));
						}
				}else {
					// Reached for zero arguments or more than one, followed by the /solace usage
					// hint.
					unknown = plugin.getConfig().getString("unknown");					
					player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',unknown)+ " §6/solace <NAME>");
					}
			}else {
				permission = plugin.getConfig().getString("NO_PERMISSION");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',permission));
			}	
		}
		
		
		
		// Always true, so Bukkit never prints its own usage text, even for non-player senders who
		// get no reply.
		return true;
	}

}
