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

/**
 * One executor instance serves every /stroke call, so the fields below are overwritten on each run
 * and only hold the latest run's values.
 */
public class StrokeCommand implements CommandExecutor {

    Main plugin;
    String msgSender;
    String msg;
    String unknown;
    String permission;
    String notFound;
    int effectDuration;
    boolean effect;
    boolean particle;

    public StrokeCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) { //check if CommandSender is a player
            Player player = (Player) sender;
            if (player.hasPermission("emoti.stroke")) {  //check permission "emoti.stroke"
                // Only exactly one argument, the target name, is accepted. Any other count gets
                // the unknown-command message plus the usage hint.
                if (args.length == 1) { //check if player use right command syntax
                    // Bukkit also matches online players by name prefix, so the messages use
                    // target.getName() rather than the typed argument.
                    Player target = Bukkit.getPlayer(args[0]); //get target from Bukkit
                    if (target != null) { //check if player is online
                        //get message for the sender of the command from the config and replace %Adressee% with the given player name
                        msgSender = plugin.getConfig().getString("Stroke.messageExecutor").replace("%Adressee%", target.getName());
                        //get message for the target player from the config and replace %Sender% with the given sender name
                        msg = plugin.getConfig().getString("Stroke.message").replace("%Sender%", player.getName());
                        //send messages to sender and target
                        player.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msgSender) + " §4❤❤❤");
                        target.sendMessage("§4❤❤❤§r " + ChatColor.translateAlternateColorCodes('&', msg) + " §4❤❤❤");
                        //get effect and particle bool from config
                        effect = plugin.getConfig().getBoolean("Stroke.effect");
                        particle = plugin.getConfig().getBoolean("Stroke.particle");
                        // Both messages are already sent at this point, so they go out even when
                        // effect and particles are disabled.
                        if (effect == true) { //check if effect is enable
                            //get effect duration in seconds from config and convert to ticks
                            effectDuration = plugin.getConfig().getInt("Stroke.effectDuration") * 20;
                            //give target effect
                            target.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, effectDuration, 1));
                        }
                        // The duration is configured in seconds and multiplied by 20 ticks per
                        // second, e.g. 15 gives 300 ticks. Amplifier 1 means Absorption level II.
                        if (particle == true) { //check if particles are enable
                            ParticleCreator particleCreator = new ParticleCreator();
                            //create particles for target and sender
                            particleCreator.CreateParticle(target, Particle.HEART, 200);
                            // Hearts are shown around both players, 200 each.
                            particleCreator.CreateParticle(player, Particle.HEART, 200);
                        }
                    } else {    //if player is not online show notFound message
                        // The raw argument is used here because no player name could be resolved.
                        notFound = plugin.getConfig().getString("notFound").replace("%Adressee%", args[0]);
                        player.sendMessage(plugin.PREFIX + ChatColor.translateAlternateColorCodes('&', notFound));
                    }
                } else {    //if command syntax is wrong show unknown command message
                    unknown = plugin.getConfig().getString("unknown");
                    player.sendMessage(plugin.PREFIX + ChatColor.translateAlternateColorCodes('&', unknown) + " §6/stroke <NAME>");
                }
            } else {    //if sender doesn´t have permission show no permission message
                permission = plugin.getConfig().getString("NO_PERMISSION");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permission));
            }
        }
        // Non-player senders get no reply at all. Returning true keeps Bukkit from sending the
        // command's usage text from plugin.yml after any message above.
        return true;
    }
}
