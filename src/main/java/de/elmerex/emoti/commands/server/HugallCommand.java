/*
 * Broadcasts a configurable hug emote to every online player when a player runs the command with
 * no arguments. onCommand loads the Hug config section into instance fields, then walks Bukkit's
 * online players. Players in the first branch get msg, optional regeneration and heart particles.
 * The else branch gets msgSender and the same particles. A missing emoti.hugall permission yields
 * the NO_PERMISSION text, any argument yields the "unknown" text plus usage, and a non-player
 * sender gets nothing.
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

public class HugallCommand implements CommandExecutor {
    /**
     * Provides getConfig, which is reread on every command, so config changes apply on the next
     * run.
     */
    Main plugin;

    public HugallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields are overwritten at the start of each run; the lambda reads the current call's
     * values from them.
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
     * Every path returns true, so Bukkit never shows the usage message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("emoti.hugall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Hug.messageAll");
                    // If Hug.message is absent, getString returns null and replace throws before
                    // anything is sent.
                    msg = plugin.getConfig().getString("Hug.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Hug.effect");
                    particle = plugin.getConfig().getBoolean("Hug.particle");
                    // Config seconds times 20 gives ticks: 3 seconds becomes 60 ticks of
                    // regeneration.
                    effectDuration = plugin.getConfig().getInt("Hug.effectDuration") * 20;
                    // One ParticleCreator is created per command and shared by both branches for
                    // every player.
                    ParticleCreator particleCreator = new ParticleCreator();
                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4❤❤❤");
                            if (effect){
                                // Amplifier 1 is regeneration level II.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
                            }
                            if (particle){
                              // The particle call here matches the one in the else branch, so both
                              // branches see hearts when Hug.particle is true.
                              particleCreator.CreateParticle(p, Particle.HEART, 200);
                            }
                        }else{
                            // This branch sends msgSender, which has no %Sender% substitution, and
                            // adds no potion effect.
                            p.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4❤❤❤");
                            if (particle){
                                particleCreator.CreateParticle(p, Particle.HEART, 200);
                            }
                        }
                    });
                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // The reply names "/hugall" as the usage after the configured unknown text.
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/hugall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
