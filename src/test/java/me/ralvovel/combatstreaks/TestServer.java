package me.ralvovel.combatstreaks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import server.Console;

// The plug-in as the stand-in server loads it: from its built classes, with its plugin.yml, in a data folder
final class TestServer {
    final File data;
    Console console;

    TestServer(File data) throws Exception {
        this.data = data;
        // Needs the plug-in compiled into target/classes first.
        console = new Console(new File("target/classes"), data);
    }

    // Runs console lines and returns what was printed
    String run(String... lines) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream previous = System.out;
        // CommandSender and Console print with System.out, so swapping it captures their output;
        // finally restores it even when a line throws.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) console.line(line);
        } finally {
            System.setOut(previous);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    void restart() throws Exception {
        console.stop();
        console = new Console(new File("target/classes"), data);
    }

    // Edits the data folder's config.yml as an admin would, then reloads it
    void config(String from, String to) throws IOException {
        File file = new File(data, "config.yml");
        // If from is not in the file nothing changes and no error is raised.
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace(from, to));
        run("console /streaks reload");
    }

    // A number from the player's record in players.yml
    int saved(String name, String key) {
        ConfigurationSection players = YamlConfiguration.loadConfiguration(new File(data, "players.yml")).getConfigurationSection("players");
        // -1 when the key is absent; a players.yml without a players section makes this throw.
        return players.getInt(console.getPlayerExact(name).getUniqueId() + "." + key, -1);
    }
}
