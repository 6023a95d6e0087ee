// Stand-in for Brigadier's builders, nodes and dispatcher in one: a literal or argument node of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandNode<S> {

    private final String name;
    // parses an argument's token; null for a literal, which takes only its own name
    private final Function<String, ?> type;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;
    private BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions;

    public CommandNode(String name, Function<String, ?> type) {
        this.name = name;
        this.type = type;
    }

    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public CommandNode<S> then(CommandNode<S> child) {
        children.add(child);
        return this;
    }

    public CommandNode<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public CommandNode<S> suggests(
            BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public CommandNode<S> build() {
        return this;
    }

    /** Runs the command that the input's tokens lead to below this node. */
    public int execute(S source, String input) {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = walk(context, input.split(" "));
        if (node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command.");
        }
        return node.command.applyAsInt(context);
    }

    /** Suggestions for the input's last, unfinished token. */
    public List<String> suggest(S source, String input) {
        String[] tokens = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = walk(context, Arrays.copyOf(tokens, tokens.length - 1));
        SuggestionsBuilder builder = new SuggestionsBuilder(tokens[tokens.length - 1]);
        for (CommandNode<S> child : node.children) {
            if (child.suggestions != null) {
                child.suggestions.apply(context, builder);
            }
        }
        return builder.buildFuture().join().list();
    }

    // Each token goes to the first usable child that takes it, else to a node with no children.
    private CommandNode<S> walk(CommandContext<S> context, String[] tokens) {
        CommandNode<S> node = this;
        for (String token : tokens) {
            node = node.children.stream()
                    .filter(child -> child.requirement.test(context.getSource()) && child.takes(token, context))
                    .findFirst().orElse(new CommandNode<>(token, null));
        }
        return node;
    }

    private boolean takes(String token, CommandContext<S> context) {
        if (type == null) {
            return name.equals(token);
        }
        context.putArgument(name, type.apply(token));
        return true;
    }
}
