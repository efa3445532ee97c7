/*
 * Broadcasts a configurable punch emote to every online player when a player runs the command with
 * no arguments. onCommand loads the Punch config section into instance fields and then iterates
 * Bukkit's online players. Players in the first branch get msg, optional regeneration and
 * angry-villager particles. The else branch gets only msgSender. Missing emoti.punchall gives the
 * NO_PERMISSION text, arguments give the "unknown" text and usage, and a non-player sender gets no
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

public class PunchallCommand implements CommandExecutor {
    /**
     * Provides getConfig, which is reread on every command, so changes apply on the next run.
     */
    Main plugin;

    public PunchallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields are overwritten at the start of each run and read by the lambda for every
     * player.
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
            if (player.hasPermission("emoti.punchall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Punch.messageAll");
                    // A missing Punch.message makes getString return null, and this replace
                    // throws.
                    msg = plugin.getConfig().getString("Punch.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Punch.effect");
                    particle = plugin.getConfig().getBoolean("Punch.particle");
                    // The config gives seconds, converted to ticks at 20 per second: 5 becomes
                    // 100.
                    effectDuration = plugin.getConfig().getInt("Punch.effectDuration") * 20;
                    ParticleCreator particleCreator = new ParticleCreator();

                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☣☣☣");

                            if (effect) {
                                // Amplifier 1 means regeneration level II for effectDuration
                                // ticks.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
                            }
                            if (particle){
                                // Same particle as the poke command, but with 30 passed to
                                // CreateParticle instead of 10.
                                particleCreator.CreateParticle(p, Particle.VILLAGER_ANGRY, 30);
                            }
                        }else{
                            // The else branch receives msgSender only, with no effect or
                            // particles.
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☣☣☣");

                        }
                    });

                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // The usage appended after the unknown text is "/punchall".
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/punchall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
