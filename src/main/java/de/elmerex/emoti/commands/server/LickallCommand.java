/*
 * Broadcasts a configurable lick emote to every online player when a player runs the command with
 * no arguments. onCommand fills instance fields from the Lick config section, then loops over the
 * online players. Players in the first branch get msg, an optional health boost and heart
 * particles. The else branch gets msgSender and the same particles. Without emoti.lickall the
 * caller sees NO_PERMISSION, with arguments the "unknown" text, and a non-player sender gets no
 * reply.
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

public class LickallCommand implements CommandExecutor {
    /**
     * Holds the plugin whose config is reread on every command.
     */
    Main plugin;

    public LickallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields keep the latest call's values; every run overwrites them before the loop reads
     * them.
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
     * Every path returns true, which keeps Bukkit from printing usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("emoti.lickall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Lick.messageAll");
                    // getString returns null for a missing Lick.message, making this replace
                    // throw.
                    msg = plugin.getConfig().getString("Lick.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Lick.effect");
                    particle = plugin.getConfig().getBoolean("Lick.particle");
                    // Converts config seconds to ticks at 20 per second: 4 becomes 80.
                    effectDuration = plugin.getConfig().getInt("Lick.effectDuration") * 20;
                    // One ParticleCreator is shared by both branches for all players.
                    ParticleCreator particleCreator = new ParticleCreator();
                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4❤❤❤");

                            if (effect) {
                                // Health boost with amplifier 1 is level II and lasts
                                // effectDuration ticks.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, effectDuration, 1));
                            }
                            if (particle){
                                // The else branch spawns the same hearts, so both branches show
                                // particles when Lick.particle is true.
                                particleCreator.CreateParticle(p, Particle.HEART, 200);
                            }
                        }else{
                            // Only msgSender is sent here, with no %Sender% substitution and no
                            // effect.
                            p.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4❤❤❤");
                            if (particle){
                                particleCreator.CreateParticle(p, Particle.HEART, 200);
                            }
                        }
                    });
                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // The usage appended to the unknown text is "/lickall".
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/lickall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
