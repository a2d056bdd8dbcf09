// The console of the stand-in Paper server (not the real server): loads a plug-in from its jar as the server
// does, then reads lines from standard input that stand for what players and the server's console do.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Console extends Server {
    private final JavaPlugin plugin;

    // Reads plugin.yml from the jar (or classes folder), declares its commands, creates its main class and enables it
    public Console(File pluginJar, File dataFolder) throws Exception {
        // Each new Console points Bukkit's static methods at itself, which TestServer.restart
        // relies on; real Bukkit throws when its server is set a second time.
        Bukkit.setServer(this);
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, Console.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        if (description.get("commands") instanceof Map<?, ?> declared) {
            // Only the command names are taken from plugin.yml, so aliases and declared
            // permissions have no effect here; Paper also registers the aliases and checks a
            // declared permission before calling the executor.
            for (Object name : declared.keySet()) commands.put(String.valueOf(name).toLowerCase(), new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder, (String) description.get("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -jar paper-stubs-1.0.0-console.jar <plugin jar> <data folder>");
            System.exit(2);
        }
        Console console = new Console(new File(args[0]), new File(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            try {
                console.line(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        console.stop();
    }

    public void line(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], new World(words.length > 2 ? words[2] : "world")));
            case "op" -> player(words[1]).setOp(true);
            case "kill" -> {
                Player victim = player(words[2]);
                victim.setKiller(player(words[1]));
                getPluginManager().callEvent(new PlayerDeathEvent(victim));
                victim.setKiller(null);
            }
            case "die" -> getPluginManager().callEvent(new PlayerDeathEvent(player(words[1])));
            case "click" -> getPluginManager().callEvent(new InventoryClickEvent(player(words[1]), openInventory(words[1]), Integer.parseInt(words[2])));
            case "drag" -> getPluginManager().callEvent(new InventoryDragEvent(player(words[1]), openInventory(words[1])));
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) getScheduler().tick();
            }
            case "tab" -> {
                String[] typed = command(line.substring(4 + words[1].length())).split(" ", -1);
                PluginCommand command = getPluginCommand(typed[0]);
                List<String> options = command == null || typed.length < 2 ? List.of() : command.tabComplete(sender(words[1]), typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                System.out.println("[" + words[1] + "] tab: " + String.join(", ", options));
            }
            default -> dispatchCommand(sender(words[0]), command(line.substring(words[0].length())));
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    private Player player(String name) {
        Player player = getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private CommandSender sender(String name) {
        return name.equals("console") ? getConsoleSender() : player(name);
    }

    private Inventory openInventory(String name) {
        if (player(name).getOpenInventory() == null) throw new IllegalArgumentException(name + " has no inventory open");
        return player(name).getOpenInventory();
    }

    private static String command(String typed) {
        if (!typed.stripLeading().startsWith("/")) throw new IllegalArgumentException("not a command: " + typed.strip());
        return typed.stripLeading().substring(1);
    }
}
