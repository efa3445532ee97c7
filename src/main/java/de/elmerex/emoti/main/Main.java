/*
 * Serves as the plugin's entry point. On enable it first merges the default configuration into the
 * saved config, then binds each command name to a new executor. Every executor holds this plugin,
 * so that when its command runs it can read messages from the config and prepend PREFIX.
 */
package de.elmerex.emoti.main;

import de.elmerex.emoti.commands.server.CharmallCommand;
import de.elmerex.emoti.commands.server.HugallCommand;
import de.elmerex.emoti.commands.server.KissallCommand;
import de.elmerex.emoti.commands.server.LickallCommand;
import de.elmerex.emoti.commands.server.LickassallCommand;
import de.elmerex.emoti.commands.server.PokeallCommand;
import de.elmerex.emoti.commands.server.PunchallCommand;
import de.elmerex.emoti.commands.server.SlapallCommand;
import de.elmerex.emoti.commands.server.SolaceallCommand;
import de.elmerex.emoti.commands.server.StrokeallCommand;
import de.elmerex.emoti.commands.single.CharmCommand;
import de.elmerex.emoti.commands.single.HugCommand;
import de.elmerex.emoti.commands.single.KissCommand;
import de.elmerex.emoti.commands.single.LickCommand;
import de.elmerex.emoti.commands.single.LickassCommand;
import de.elmerex.emoti.commands.single.PokeCommand;
import de.elmerex.emoti.commands.single.PukeCommand;
import de.elmerex.emoti.commands.single.PunchCommand;
import de.elmerex.emoti.commands.single.SlapCommand;
import de.elmerex.emoti.commands.single.SolaceCommand;
import de.elmerex.emoti.commands.single.StrokeCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Chat prefix built from section-sign colour codes; StrokeCommand puts it before its not-found
     * and usage replies, but not before the permission reply.
     */
    public static final String PREFIX = "§7[§bEMOTI§7]§r ";
    public static final String NO_PERMISSION = " ";

    @Override
    public void onEnable() {
        /**
         * load config and add missing default config values
         */
        loadConfig();

        /**
         * register all single command executors
         */
        getCommand("kiss").setExecutor(new KissCommand(this));
        // Each name must be declared in the plugin descriptor, since getCommand returns null for
        // an undeclared name; setExecutor would then throw and end onEnable before the remaining
        // commands are registered.
        getCommand("hug").setExecutor(new HugCommand(this));
        getCommand("slap").setExecutor(new SlapCommand(this));
        getCommand("punch").setExecutor(new PunchCommand(this));
        getCommand("poke").setExecutor(new PokeCommand(this));
        getCommand("stroke").setExecutor(new StrokeCommand(this));
        getCommand("lick").setExecutor(new LickCommand(this));
        getCommand("solace").setExecutor(new SolaceCommand(this));
        getCommand("charm").setExecutor(new CharmCommand(this));
        getCommand("puke").setExecutor(new PukeCommand(this));
        getCommand("lickass").setExecutor(new LickassCommand(this));

        /**
         * register all server command executors
         */
        getCommand("kissall").setExecutor(new KissallCommand(this));
        // Server-wide variants; puke has no counterpart here, so the single list has eleven
        // entries and this one ten.
        getCommand("hugall").setExecutor(new HugallCommand(this));
        getCommand("slapall").setExecutor(new SlapallCommand(this));
        getCommand("pokeall").setExecutor(new PokeallCommand(this));
        getCommand("punchall").setExecutor(new PunchallCommand(this));
        getCommand("strokeall").setExecutor(new StrokeallCommand(this));
        getCommand("lickall").setExecutor(new LickallCommand(this));
        getCommand("solaceall").setExecutor(new SolaceallCommand(this));
        getCommand("charmall").setExecutor(new CharmallCommand(this));
        getCommand("lickassall").setExecutor(new LickassallCommand(this));

        // Written straight to standard output rather than the plugin logger, and printed on every
        // enable, not only on reloads.
        System.out.println("[EMOTI] Plugin reloaded");
    }

    /**
     * copy default config values into the plugin config and save it
     */
    public void loadConfig() {
        // copyDefaults(true) adds keys from the bundled config.yml that the saved file lacks and
        // keeps values already set; saveConfig then writes the merged result, so newly added keys
        // appear in the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
