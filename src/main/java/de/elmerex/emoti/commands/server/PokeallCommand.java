/*
 * Broadcasts a configurable poke emote to every online player when a player runs the command with
 * no arguments. onCommand copies the Poke config section into instance fields, then loops over the
 * online players. Players in the first branch get msg, optional regeneration and angry-villager
 * particles. The else branch gets only msgSender. Without emoti.pokeall the caller gets
 * NO_PERMISSION, arguments trigger the "unknown" text and usage, and non-player senders get no
 * response.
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

public class PokeallCommand implements CommandExecutor {
    /**
     * Holds the plugin whose config is reread on each command.
     */
    Main plugin;

    public PokeallCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * These fields carry the current call's values into the lambda and are reset on every run.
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
     * Every path returns true, so Bukkit shows no usage message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("emoti.pokeall")) {
                if (args.length == 0){
                    msgSender = plugin.getConfig().getString("Poke.messageAll");
                    // A missing Poke.message makes getString return null, and replace throws.
                    msg = plugin.getConfig().getString("Poke.message").replace("%Sender%", player.getName());
                    effect = plugin.getConfig().getBoolean("Poke.effect");
                    particle = plugin.getConfig().getBoolean("Poke.particle");
                    // Seconds to ticks at 20 per second: 6 becomes 120 ticks of regeneration.
                    effectDuration = plugin.getConfig().getInt("Poke.effectDuration") * 20;
                    ParticleCreator particleCreator = new ParticleCreator();

                    Bukkit.getOnlinePlayers().stream().forEach(p -> {
                        if (p.getName() != player.getName()){
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4☣☣☣");

                            if (effect) {
                                // Amplifier 1 gives regeneration level II.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, effectDuration, 1));
                            }
                            if (particle){
                              // Only the first branch spawns VILLAGER_ANGRY particles, passing 10
                              // to CreateParticle.
                              particleCreator.CreateParticle(p, Particle.VILLAGER_ANGRY, 10);
                            }
                        }else{
                            // This branch gets msgSender only, with no effect and no particles.
                            p.sendMessage("§4☣☣☣§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4☣☣☣");

                        }
                    });
                }else {
                    unknown = plugin.getConfig().getString("unknown");
                    // The appended usage is "/pokeall".
                    player.sendMessage("§7[§bEMOTI§7]§r " + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/pokeall");
                }
            }else {
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }

        return true;
    }
}
