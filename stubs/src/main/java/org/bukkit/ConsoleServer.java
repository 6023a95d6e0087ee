// Stand-in for the Paper server: a console that enables the plug-in that plugin.yml names and runs typed lines.
package org.bukkit;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

    private static final Map<String, Player> players = new HashMap<>();

    private final PrintStream out;
    private final CommandSender console;
    private final Commands commands = new Commands();
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        this.out = out;
        console = new CommandSender("console", out);
        console.setOp(true);
        // nobody is online on a new server
        players.clear();
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(System.out);
        server.start(new File("plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            server.run(line);
        }
        server.stop();
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** Enables the plug-in in pluginsFolder/NAME, then hands its command handlers the registrar. */
    public void start(File pluginsFolder) throws Exception {
        // plugin.yml's flat "key: value" lines read as properties
        Properties description = new Properties();
        // Properties reads only flat lines, splitting each at its first colon or equals sign,
        // while Paper reads plugin.yml as YAML, so nested or list values are not read here.
        description.load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        String name = description.getProperty("name");
        plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name), new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        });
        plugin.onEnable();
        plugin.getLifecycleManager().forEach(handler -> handler.accept(new LifecycleEvents.Event(commands)));
    }

    public void stop() {
        plugin.onDisable();
    }

    public void run(String line) {
        String[] words = line.split(" ", 3);
        Player player = players.get(words[1]);
        CommandSender sender = words[1].equals("console") ? console : player;
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1], out));
            case "op" -> sender.setOp(true);
            case "item" -> {
                String[] item = words[2].split(" ");
                ItemStack[] slots = player.getInventory().getContents();
                slots[Arrays.asList(slots).indexOf(null)] =
                        new ItemStack(Material.valueOf(item[0]), item.length > 1 ? Integer.parseInt(item[1]) : 1);
                player.getInventory().setContents(slots);
            }
            case "inv" -> Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
                    .forEach(item -> out.println(words[1] + ": " + item.amount() + " " + item.type()));
            case "cmd" -> {
                try {
                    // The stub tree signals failure with IllegalArgumentException, sent to the
                    // sender as plain text, while Brigadier's dispatcher throws
                    // CommandSyntaxException instead.
                    commands.root.execute(() -> sender, words[2]);
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(Component.text(e.getMessage()));
                }
            }
            case "tab" -> out.println("Suggestions: " + String.join(", ", commands.root.suggest(() -> sender, words[2])));
        }
    }
}
