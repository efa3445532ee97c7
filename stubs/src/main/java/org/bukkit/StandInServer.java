package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not the real one: loads one plugin jar as a server does, then reads
 * lines from standard input: "join NAME", "op NAME", "perm NAME PERMISSION", "NAME /command args" typed
 * by that player, and "/command args" typed by the console.
 */
public class StandInServer {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<String> consoleReceived = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleReceived.add(message);
        System.out.println("[console] " + message);
    };

    public StandInServer() {
        // Each new server replaces the one Bukkit's static methods use, which lets every test
        // start its own; real Bukkit refuses to set its server a second time.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandInServer server = new StandInServer();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads plugin.yml from the loader, creates the main class with its folder under pluginsFolder and
     * a command for each one declared, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, details) ->
                commands.put(name, new PluginCommand(name, details == null ? null : (String) details.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
        return plugin;
    }

    public void type(String line) {
        String[] words = line.trim().split(" +");
        Player named = words.length > 1 ? players.get(words[1]) : null;
        if (words[0].equals("join") && words.length == 2) {
            players.putIfAbsent(words[1], new Player(words[1]));
        } else if (words[0].equals("op") && named != null) {
            named.setOp(true);
        } else if (words[0].equals("perm") && named != null && words.length == 3) {
            named.addPermission(words[2]);
        } else if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            dispatch(players.get(words[0]), words, 1);
        } else if (!line.isBlank()) {
            System.out.println("[server] not understood: " + line);
        }
    }

    /**
     * What the console received so far, in order.
     */
    public List<String> getConsoleReceived() {
        return consoleReceived;
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        // A command whose executor was never set throws NullPointerException here, while Bukkit
        // falls back to the owning plugin; permissions declared in plugin.yml are not tested
        // first, unlike Bukkit.
        if (!command.getExecutor().onCommand(sender, command, label, args)) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }
}
