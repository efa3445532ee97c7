/*
 * Lets a player puke themselves with no arguments or, with emoti.puke.others as well, make a named
 * online player puke. The announcement goes out to every online player. The one puking gets
 * Puke.messageExecutor, while everyone else gets Puke.message with %Sender% set to that player's
 * name. If Puke.effect is on, the one puking also gets nausea (CONFUSION) for Puke.effectDuration
 * seconds. Other argument counts, unknown names and missing permissions get EMOTI-prefixed config
 * replies.
 */
package de.elmerex.emoti.commands.single;

import de.elmerex.emoti.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PukeCommand implements CommandExecutor {
	
	Main plugin;
	
	public PukeCommand(Main instance) {
		plugin = instance;}
	
	String msgSender;
	String msg;
	String msgOther;
	String unknown;
	String permission;
	String notFound;
	
	int effectDuration;
	
	boolean effect;
	boolean particle;
	
	
	ItemStack puke;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("emoti.puke")){
				// No argument means the sender puke themselves.
				if(args.length == 0) {
					
					msgSender = plugin.getConfig().getString("Puke.messageExecutor");
					msg = plugin.getConfig().getString("Puke.message").replace("%Sender%", player.getName());
					
					effect = plugin.getConfig().getBoolean("Puke.effect");
					// The duration is read even when the effect flag is off, so the key must still
					// be present in the config; 4 seconds becomes 80 ticks.
					effectDuration = plugin.getConfig().getInt("Puke.effectDuration") * 20;
					
					// The lambda reads msg, msgSender, effect and effectDuration from the fields
					// set just above, so those assignments have to stay before this loop.
					Bukkit.getOnlinePlayers().stream().forEach(p -> {
						if(p.getName() != player.getName()) {
							p.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msg)+ " §4☣☣☣");						
						}else {
							player.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msgSender)+ " §4☣☣☣");
							if(effect) {
								player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, effectDuration, 1));
							}
						}	
					});		
					
					
				}else if(args.length == 1) {
					// A second permission, held on top of emoti.puke, is needed before a player
					// can make someone else puke.
					if(player.hasPermission("emoti.puke.others")) {
						
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// %Sender% becomes the target's name, not the sender's. If A runs
							// /puke B, every other player, A included, sees the message naming B.
							msg = plugin.getConfig().getString("Puke.message").replace("%Sender%", target.getName());
							msgSender = plugin.getConfig().getString("Puke.messageExecutor");
							effect = plugin.getConfig().getBoolean("Puke.effect");
							effectDuration = plugin.getConfig().getInt("Puke.effectDuration") * 20;

							
							Bukkit.getOnlinePlayers().stream().forEach(p -> {
								if(p.getName() != target.getName()) {
									p.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msg)+ " §4☣☣☣");
								}else {
									System.out.println("Spielername: " +p.getName());
									System.out.println("Target: " +target.getName());
									// The target gets the executor text and the nausea, while the
									// sender gets no separate confirmation unless they named
									// themselves.
									p.sendMessage("§4☣☣☣§r " +ChatColor.translateAlternateColorCodes('&',msgSender)+ " §4☣☣☣");
									if(effect) {
										p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, effectDuration, 1));
									}
								}
							});
						
						}else{
							notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
							player.sendMessage("§7[§bEMOTI§7]§r "+ChatColor.translateAlternateColorCodes('&',notFound));
							}
						
						
					}else{
						permission = plugin.getConfig().getString("NO_PERMISSION");
						// Unlike the other emote commands, this permission reply and the one below
						// carry the EMOTI prefix.
						player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',permission));	
						}
				}else {
					unknown = plugin.getConfig().getString("unknown");
					// Two or more arguments end up here with the /puke usage hint.
					player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',unknown)+ " §6/puke§c.");					
					}
			}else{
				permission = plugin.getConfig().getString("NO_PERMISSION");
				player.sendMessage("§7[§bEMOTI§7]§r " +ChatColor.translateAlternateColorCodes('&',permission));
			}	
		}
		
		// Always true, so Bukkit's registered usage text never appears.
		return true;
	}
	


}
