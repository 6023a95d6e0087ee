// Stand-in for Bukkit's CommandSender: prints each message as "[name] text"; an op has every permission.
package org.bukkit.command;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class CommandSender {

    private final String name;
    private final PrintStream out;
    private boolean op;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(Component message) {
        out.println("[" + name + "] " + ((TextComponent) message).content());
    }
}
