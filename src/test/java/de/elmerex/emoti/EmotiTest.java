/*
 * Starts the plugin on a StandInServer in a fresh temporary plugins folder, joins three players
 * and makes only Alice an operator, then types commands and compares what each player and the
 * console recorded with expected lines. The expected lines are rebuilt from the plugin's live
 * configuration by text, framed, target and sender, so a change to the frame or to the order of
 * effects and particles is made in those helpers rather than in each test. config must run before
 * start, because the plugin's config.yml is read and rewritten while it loads.
 */
package de.elmerex.emoti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elmerex.emoti.main.Main;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.FieldSource;
import org.yaml.snakeyaml.Yaml;

/**
 * Boots the plugin as the server stand-in does, with Alice (an operator), Bob and Carol online, and
 * drives it through typed commands.
 */
class EmotiTest {

    /**
     * refusalsAndWrongInputGetTheirTexts runs once per entry, and the switched-off test expects
     * the target to receive exactly one line per entry (21 here), so a command added here must
     * satisfy both.
     */
    static final String[] COMMANDS = {"kiss", "hug", "slap", "punch", "poke", "stroke", "lick", "solace", "charm",
            "puke", "lickass", "kissall", "hugall", "slapall", "pokeall", "punchall", "strokeall", "lickall",
            "solaceall", "charmall", "lickassall"};

    /**
     * JUnit gives each test a new empty directory, so a config.yml written by one test never
     * reaches another.
     */
    @TempDir
    File plugins;
    StandInServer server;
    JavaPlugin plugin;

    /**
     * Only Alice is made operator, so only she passes every permission check; the others need
     * explicit perm lines.
     */
    void start() throws Exception {
        server = new StandInServer();
        plugin = server.load(getClass().getClassLoader(), plugins);
        type("join Alice", "join Bob", "join Carol", "op Alice");
    }

    /**
     * Lines are typed in order, so a perm line applies to every command typed after it; an empty
     * string matches no branch of type and does nothing.
     */
    void type(String... lines) {
        Arrays.stream(lines).forEach(server::type);
    }

    /**
     * Bukkit.getPlayer matches ignoring case, then by prefix; the player's own recording list
     * comes back, so it keeps growing as more lines are typed.
     */
    List<String> received(String name) {
        return Bukkit.getPlayer(name).getReceived();
    }

    /** The configured text at path, colour codes translated and both placeholders filled with name. */
    String text(String path, String name) {
        // Both placeholders get the same name, so a caller passes whichever name the path's text
        // should show; an empty name makes the placeholder vanish.
        String text = plugin.getConfig().getString(path).replace("%Sender%", name).replace("%Adressee%", name);
        // Codes are translated after the name is filled in, so "&d%Sender% squeezes you." with
        // Alice becomes "§dAlice squeezes you.".
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    String framed(String mark, String path, String name) {
        String frame = "§4" + mark.repeat(3);
        // The mark is repeated three times on each side, e.g. "§4❤❤❤§r §dAlice squeezes you.
        // §4❤❤❤" as checked in the loading test.
        return frame + "§r " + text(path, name) + " " + frame;
    }

    /** What a player who is emoted at receives: the message, then the effects ("; " between them) and particles. */
    List<String> target(String mark, String path, String name, String effects, String particle) {
        List<String> lines = new ArrayList<>(List.of(framed(mark, path, name)));
        // Splitting on "; " turns "effect LEVITATION ...; effect SLOW_FALLING ..." into two lines
        // in that order; every caller passes at least one effect.
        lines.addAll(List.of(effects.split("; ")));
        // The target always receives a particle line, last; the sender receives one only when
        // particle is non-null.
        lines.add(particle);
        return lines;
    }

    /** What the sender receives: the message, then the particles if any, and no usage from the server. */
    List<String> sender(String mark, String path, String name, String particle) {
        List<String> lines = new ArrayList<>(List.of(framed(mark, path, name)));
        if (particle != null) {
            lines.add(particle);
        }
        return lines;
    }

    /** Writes plugins/Emoti/config.yml before the start, as an admin edits it. */
    File config(String yaml) throws Exception {
        // The folder name must match the data folder the server gives the plugin, its plugin.yml
        // name under the plugins folder.
        File config = new File(plugins, "Emoti/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), yaml);
        return config;
    }

    static Map<String, Object> yaml(InputStream in) throws Exception {
        // try (in) closes the stream even when parsing fails.
        try (in) {
            return new Yaml().load(in);
        }
    }

    @Test
    void loadingBindsEveryCommandAndWritesTheConfigKeepingEdits() throws Exception {
        // Only one key is written; every other value must come from the jar's defaults.
        File config = config("Hug:\n  message: '&d%Sender% squeezes you.'\n");
        start();
        for (String command : COMMANDS) {
            assertNotNull(plugin.getCommand(command).getExecutor(), command);
        }
        // Read back after start, so this shows what the plugin saved while loading.
        Map<String, Object> saved = yaml(Files.newInputStream(config.toPath()));
        @SuppressWarnings("unchecked")
        Map<String, Object> hug = (Map<String, Object>) saved.get("Hug");
        // put returns the old value, so this checks the edit survived and swaps in the default,
        // letting the next line prove that the rest of the file is exactly the defaults.
        assertEquals("&d%Sender% squeezes you.", hug.put("message", "&6%Sender% &7hugs you."));
        // Parsed maps are compared, so formatting and key order do not matter.
        assertEquals(yaml(getClass().getResourceAsStream("/config.yml")), saved);
        type("Alice /hug Bob");
        // Bob receives the edited text, so the file's value wins over the default.
        assertEquals("§4❤❤❤§r §dAlice squeezes you. §4❤❤❤", received("Bob").get(0));
    }

    /**
     * Columns: command, config section, frame mark, the target's effect lines, the particle line,
     * and whether the sender also sees the particle. Damage lines start from 20 health, e.g. slap
     * 2.0 leaves 18.0.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "kiss    | Kiss    | ❤ | effect REGENERATION amplifier 1 for 100 ticks | particle HEART x200            | true",
            "hug     | Hug     | ❤ | effect REGENERATION amplifier 1 for 100 ticks | particle HEART x200            | true",
            "slap    | Slap    | ☣ | effect REGENERATION amplifier 1 for 200 ticks; damage 2.0, health 18.0 | particle VILLAGER_ANGRY x20 | false",
            "punch   | Punch   | ☣ | effect REGENERATION amplifier 1 for 200 ticks; damage 4.0, health 16.0 | particle VILLAGER_ANGRY x30 | false",
            "poke    | Poke    | ☣ | effect REGENERATION amplifier 1 for 60 ticks; damage 1.0, health 19.0  | particle VILLAGER_ANGRY x10 | false",
            "stroke  | Stroke  | ❤ | effect ABSORPTION amplifier 1 for 300 ticks   | particle HEART x200            | true",
            "lick    | Lick    | ❤ | effect HEALTH_BOOST amplifier 1 for 100 ticks | particle HEART x200            | true",
            "solace  | Solace  | ☘ | effect LUCK amplifier 1 for 120 ticks         | particle HEART x200            | true",
            "charm   | Charm   | ☘ | effect LEVITATION amplifier 1 for 80 ticks; effect SLOW_FALLING amplifier 1 for 160 ticks | particle DAMAGE_INDICATOR x20 | false",
            "lickass | Lickass | ☣ | effect BLINDNESS amplifier 1 for 100 ticks    | particle EXPLOSION_NORMAL x10  | false"})
    void singleEmoteReachesSenderAndTarget(String command, String section, String mark, String effects, String particle,
            boolean senderParticles) throws Exception {
        start();
        // The lower-case "bob" relies on getPlayer ignoring case.
        type("Alice /" + command + " bob");
        assertEquals(target(mark, section + ".message", "Alice", effects, particle), received("Bob"));
        // The sender's messageExecutor text is filled with the target's name.
        assertEquals(sender(mark, section + ".messageExecutor", "Bob", senderParticles ? particle : null),
                received("Alice"));
        assertEquals(List.of(), received("Carol"));
    }

    @Test
    void pukeMakesTheSenderOrWithPermissionTheNamedPlayerPuke() throws Exception {
        start();
        // In order: puke alone, a refused puke at Carol without emoti.puke.others, then the same
        // command once that permission is granted.
        type("perm Bob emoti.puke", "Bob /puke", "Bob /puke Carol", "perm Bob emoti.puke.others", "Bob /puke Carol");
        String nausea = "effect CONFUSION amplifier 1 for 80 ticks";
        // Whoever pukes gets Puke.messageExecutor and the nausea effect; every other online
        // player, the typist included, gets Puke.message naming the one who pukes. Only puke's
        // refusal carries the prefix.
        assertEquals(List.of(framed("☣", "Puke.messageExecutor", ""), nausea, Main.PREFIX + text("NO_PERMISSION", ""),
                framed("☣", "Puke.message", "Carol")), received("Bob"));
        assertEquals(List.of(framed("☣", "Puke.message", "Bob"), framed("☣", "Puke.messageExecutor", ""), nausea),
                received("Carol"));
        assertEquals(List.of(framed("☣", "Puke.message", "Bob"), framed("☣", "Puke.message", "Carol")), received("Alice"));
    }

    /**
     * Kiss and Lick differ from the single-target table only through the config written below:
     * effectDuration 10 gives 200 ticks and 3 gives 60, twenty ticks per unit. Broadcast slap,
     * punch and poke give no damage line.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "kissall    | Kiss    | ❤ | effect REGENERATION amplifier 1 for 200 ticks | particle HEART x200            | true",
            "hugall     | Hug     | ❤ | effect REGENERATION amplifier 1 for 100 ticks | particle HEART x200            | true",
            "slapall    | Slap    | ☣ | effect REGENERATION amplifier 1 for 200 ticks | particle VILLAGER_ANGRY x20    | false",
            "pokeall    | Poke    | ☣ | effect REGENERATION amplifier 1 for 60 ticks  | particle VILLAGER_ANGRY x10    | false",
            "punchall   | Punch   | ☣ | effect REGENERATION amplifier 1 for 200 ticks | particle VILLAGER_ANGRY x30    | false",
            "strokeall  | Stroke  | ❤ | effect ABSORPTION amplifier 1 for 300 ticks   | particle HEART x200            | true",
            "lickall    | Lick    | ❤ | effect HEALTH_BOOST amplifier 1 for 60 ticks  | particle HEART x200            | true",
            "solaceall  | Solace  | ☘ | effect LUCK amplifier 1 for 120 ticks         | particle HEART x200            | true",
            "charmall   | Charm   | ☘ | effect LEVITATION amplifier 1 for 80 ticks; effect SLOW_FALLING amplifier 1 for 160 ticks | particle DAMAGE_INDICATOR x20 | false",
            "lickassall | Lickass | ☣ | effect BLINDNESS amplifier 1 for 100 ticks    | particle EXPLOSION_NORMAL x10  | false"})
    void broadcastReachesEveryoneElse(String command, String section, String mark, String effects, String particle,
            boolean senderParticles) throws Exception {
        config("Kiss:\n  effectDuration: 10\nLick:\n  effectDuration: 3\n");
        start();
        type("Alice /" + command);
        List<String> others = target(mark, section + ".message", "Alice", effects, particle);
        assertEquals(others, received("Bob"));
        assertEquals(others, received("Carol"));
        // The sender gets messageAll with no name and no target effects.
        assertEquals(sender(mark, section + ".messageAll", "", senderParticles ? particle : null), received("Alice"));
    }

    @ParameterizedTest
    @FieldSource("COMMANDS")
    void refusalsAndWrongInputGetTheirTexts(String command) throws Exception {
        start();
        boolean all = command.endsWith("all");
        boolean puke = command.equals("puke");
        // Bob gets every permission but the one under test, so his first attempt is refused.
        for (String other : COMMANDS) {
            if (!other.equals(command)) {
                type("perm Bob emoti." + other);
            }
        }
        // After the grant come one argument too many, then an unknown name (skipped for
        // broadcasts), then the console typing the command.
        type("perm Bob emoti.puke.others", "Bob /" + command, "perm Bob emoti." + command,
                "Bob /" + command + (all ? " Carol" : " Carol Alice"), all ? "" : "Bob /" + command + " Zed", "/" + command + " Carol");
        // E.g. "kiss" gives "/kiss <NAME>" and "kissall" gives "/kissall"; puke expects its own
        // fixed text instead.
        String usage = "/" + command + (all ? "" : puke ? " [NAME]" : " <NAME>");
        List<String> bob = new ArrayList<>(List.of((puke ? Main.PREFIX : "") + text("NO_PERMISSION", ""),
                Main.PREFIX + text("unknown", "") + (puke ? " §6/puke§c." : " §6" + usage)));
        if (!all) {
            bob.add(Main.PREFIX + text("notFound", "Zed"));
        }
        assertEquals(bob, received("Bob"));
        // An empty console list means the console's command got no text and no server usage, so
        // onCommand returned true.
        assertEquals(List.of(), server.getConsoleReceived());
        assertEquals(List.of(), received("Carol"));
    }

    @Test
    void effectsAndParticlesSwitchedOffLeaveOnlyTheMessages() throws Exception {
        StringBuilder off = new StringBuilder();
        // Effects and particles are switched off in all eleven sections, Puke included.
        for (String section : List.of("Kiss", "Hug", "Slap", "Punch", "Poke", "Stroke", "Lick", "Solace", "Charm", "Lickass", "Puke")) {
            off.append(section).append(":\n  effect: false\n  particle: false\n");
        }
        config(off.toString());
        start();
        for (String command : COMMANDS) {
            // Single commands target Bob, broadcasts reach him, and puke without a name makes
            // Alice puke, which Bob also hears about.
            type("Alice /" + command + (command.endsWith("all") || command.equals("puke") ? "" : " Bob"));
        }
        // One line per command means that with effect false no damage line arrives either.
        assertEquals(COMMANDS.length, received("Bob").size());
        // Every line starts with the frame's opening code, so each is a framed message.
        assertTrue(received("Bob").stream().allMatch(line -> line.startsWith("§4")), received("Bob").toString());
        assertTrue(received("Alice").stream().noneMatch(line -> line.startsWith("effect") || line.startsWith("particle")));
    }
}
