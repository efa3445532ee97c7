/*
 * Handles a poke from one player to another online player named by the single argument, after
 * checking that the sender is a player with emoti.poke. Both sides get "Poke" messages framed by ☣
 * symbols. When Poke.effect is on, the target gets regeneration and a configured amount of damage.
 * When Poke.particle is on, particles are spawned on the target. Wrong argument counts, unknown
 * names and missing permission are answered with config texts, and console senders get nothing
 * back.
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

public class PokeCommand implements CommandExecutor {
	
	Main plugin;
	
	public PokeCommand(Main instance) {
		plugin = instance;}
	
	String msgSender;
	String msg;
	String unknown;
	String permission;
	String notFound;
	int effectDuration;
	/**
	 * Whole-number damage taken from the config, read only when the effect flag is on.
	 */
	int damage;
	boolean effect;
	boolean particle;
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(player.hasPermission("emoti.poke")) {	
					if(args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							msgSender = plugin.getConfig().getString("Poke.messageExecutor").replace("%Adressee%", target.getName());
							msg = plugin.getConfig().getString("Poke.message").replace("%Sender%", player.getName());
							player.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msgSender)+ " §4☣☣☣");
							target.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msg)+ " §4☣☣☣");
							
							effect = plugin.getConfig().getBoolean("Poke.effect");
							particle = plugin.getConfig().getBoolean("Poke.particle");
							
							// One flag gates both the regeneration and the damage, so with
							// Poke.effect false the target takes no damage at all.
							if(effect) {
								damage = plugin.getConfig().getInt("Poke.damage");
								effectDuration = plugin.getConfig().getInt("Poke.effectDuration") * 20;
								// Regeneration at amplifier 1 for Poke.effectDuration seconds (3
								// gives 60 ticks) is added first, then the damage is applied right
								// after.
								target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
								target.damage(damage);
							}
									
							if(particle) {
								ParticleCreator particleCreator = new ParticleCreator();
								particleCreator.CreateParticle(target, Particle.VILLAGER_ANGRY, 10);
							}			
							
						}else {
							// The raw argument is echoed as typed, so a misspelt or offline name
							// shows up in the reply.
							notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
							player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',notFound));
						}
						
					}else {
						// Zero arguments, or two or more, land here, and the usage hint is
						// appended after the configured text.
						unknown = plugin.getConfig().getString("unknown");
						player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',unknown)+ " §6/poke <NAME>");	
				}
			}else {
				permission = plugin.getConfig().getString("NO_PERMISSION");	
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',permission));
					
				}
				
		}
		// True on every branch, so Bukkit's own usage message is never shown.
		return true;
	}
	


}
