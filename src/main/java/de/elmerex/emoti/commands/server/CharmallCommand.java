/*
 * Broadcasts a configurable charm emote to every online player when a player runs the command with
 * no arguments. The first branch of the loop can also add levitation, slow falling and particles.
 * onCommand reads the Charm section of the plugin config into instance fields on each call, and
 * the forEach lambda then reads those fields for every online player. A player without
 * emoti.charmall gets the NO_PERMISSION text. Extra arguments get the "unknown" text. A non-player
 * sender gets no reply at all.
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

public class CharmallCommand implements CommandExecutor {
    /**
     * Source of getConfig, which is read again on every command, so config edits apply from the
     * next run.
     */
    Main plugin;

    public CharmallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields hold only the values from the latest call; each run overwrites them before the
     * broadcast reads them.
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
     * Every path returns true, so Bukkit never prints the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("emoti.charmall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Charm.messageAll");
                    // %Sender% is replaced by the caller's name; if Charm.message is missing,
                    // getString returns null and this replace throws.
                    msg = plugin.getConfig().getString("Charm.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Charm.effect");
                    particle = plugin.getConfig().getBoolean("Charm.particle");
                    // The config gives seconds and potion effects take ticks at 20 per second, so
                    // a value of 5 becomes 100 ticks.
                    effectDuration = plugin.getConfig().getInt("Charm.effectDuration") * 20;
                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        // The first branch gets msg plus the optional effects and particles; the
                        // else branch gets only msgSender.
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4☘☘☘§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☘☘☘");

                            if (effect) {
                                p.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, effectDuration, 1));
                                // Slow falling gets twice the levitation ticks (200 for a value of
                                // 5); amplifier 1 means effect level II.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, effectDuration * 2, 1));
                            }
                            if (particle){
                                // A fresh ParticleCreator is built for each player that reaches
                                // this line.
                                ParticleCreator particleCreator = new ParticleCreator();
                                particleCreator.CreateParticle(p, Particle.DAMAGE_INDICATOR, 20);
                            }
                        }else{
                            // No effects or particles are applied in this branch.
                            p.sendMessage("§4☘☘☘§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☘☘☘");

                        }
                    });
                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // Any argument count above zero lands here, and the reply appends the usage
                    // "/charmall".
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/charmall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
