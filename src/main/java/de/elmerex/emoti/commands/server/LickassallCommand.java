/*
 * Broadcasts a configurable lickass emote to every online player when a player runs the command
 * with no arguments. onCommand loads the Lickass config section into instance fields, then
 * iterates the online players. Players in the first branch get msg, optional blindness and
 * explosion particles. The else branch gets only msgSender. Without emoti.lickassall the caller
 * sees NO_PERMISSION, arguments produce the "unknown" text with usage, and console senders get
 * nothing back.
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

public class LickassallCommand implements CommandExecutor {
    /**
     * Source of getConfig, which is read again on every call, so config edits apply at once.
     */
    Main plugin;

    public LickassallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields are shared between calls and overwritten at the start of each run for the
     * lambda to read.
     */
    String msgSender;
    String msg;
    String unknown;
    String permission;
    String notFound;
    int effectDuration;
    boolean effect;
    boolean particle;


    /**
     * Every path returns true, so Bukkit never prints usage.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("emoti.lickassall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Lickass.messageAll");
                    // If Lickass.message is missing, getString yields null and replace throws.
                    msg = plugin.getConfig().getString("Lickass.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Lickass.effect");
                    particle = plugin.getConfig().getBoolean("Lickass.particle");
                    // Seconds from the config times 20 give ticks: 2 seconds becomes 40 ticks of
                    // blindness.
                    effectDuration = plugin.getConfig().getInt("Lickass.effectDuration") * 20;
                    ParticleCreator particleCreator = new ParticleCreator();

                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☣☣☣");

                            if (effect) {
                                // Blindness with amplifier 1 is level II.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, effectDuration, 1));
                            }
                            if (particle){
                              // Only the first branch spawns particles in this command.
                              particleCreator.CreateParticle(p, Particle.EXPLOSION_NORMAL, 10);
                            }
                        }else{
                            // This branch sends msgSender alone, with no effect and no particles.
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☣☣☣");

                        }
                    });
                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // The usage text appended here is "/lickassall".
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/lickassall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
