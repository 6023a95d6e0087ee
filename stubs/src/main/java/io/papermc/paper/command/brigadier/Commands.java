// Stand-in for Paper's Commands registrar: makes tree nodes and keeps the server's registered commands.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.tree.CommandNode;

import java.util.function.Function;

public class Commands {

    /** The server's root: each registered command is one of its children. */
    public final CommandNode<CommandSourceStack> root = new CommandNode<>("", null);

    public static CommandNode<CommandSourceStack> literal(String name) {
        return new CommandNode<>(name, null);
    }

    public static <T> CommandNode<CommandSourceStack> argument(String name, Function<String, T> type) {
        return new CommandNode<>(name, type);
    }

    public void register(CommandNode<CommandSourceStack> node, String description) {
        root.then(node);
    }
}
