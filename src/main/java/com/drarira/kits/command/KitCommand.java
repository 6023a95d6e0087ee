/*
 * Builds the /kit command tree and its handlers, which all read or change the single KitRegistry
 * instance. create snapshots the sender's inventory under a validated name, give replaces each
 * selected player's inventory with a stored kit, delete removes one, and list prints the names.
 * The name arguments of give and delete are completed from the registry's stored keys. Each
 * handler reports to the sender and returns a Brigadier result that is 0 on failure.
 */
package com.drarira.kits.command;

import com.drarira.kits.service.KitRegistry;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class KitCommand {

    private KitCommand() {}

    /**
     * Registers one literal root whose requires() check gates every subcommand, so a sender
     * without kits.kit can't see or run any of them.
     */
    @SuppressWarnings("UnstableApiUsage")
    public static void register(Commands commands) {
        commands.register(
                Commands.literal("kit")
                        .requires(src -> src.getSender().hasPermission("kits.kit"))
                        .then(Commands.literal("create")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .executes(ctx -> {
                                            CommandSender sender = ctx.getSource().getSender();
                                            // The inventory to capture comes from the sender, so
                                            // consoles and command blocks are refused with result
                                            // 0.
                                            if (sender instanceof Player player) {
                                                return executeCreate(ctx.getSource(), player,
                                                        StringArgumentType.getString(ctx, "name"));
                                            }
                                            ctx.getSource().getSender()
                                                    .sendMessage(Component.text("Only players can create kits."));
                                            return 0;
                                        })))
                        .then(Commands.literal("give")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestKitNames(builder))
                                        .then(Commands.argument("player", ArgumentTypes.players())
                                                .executes(ctx -> {
                                                    // The players argument yields a selector resolver;
                                                    // resolving it against the source expands a name or
                                                    // a selector such as @a into the concrete player
                                                    // list.
                                                    var resolver = ctx.getArgument("player",
                                                            PlayerSelectorArgumentResolver.class);
                                                    return executeGive(ctx.getSource(),
                                                            StringArgumentType.getString(ctx, "name"),
                                                            resolver.resolve(ctx.getSource()));
                                                }))))
                        .then(Commands.literal("delete")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestKitNames(builder))
                                        .executes(ctx -> executeDelete(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "name")))))
                        .then(Commands.literal("list")
                                .executes(ctx -> executeList(ctx.getSource())))
                        .build(),
                "Manage and give kits");
    }

    /**
     * Matches case-insensitively on what has been typed so far; stored names are already
     * lowercase, so typing "St" with kits "starter", "stone" and "tools" suggests "starter" then
     * "stone".
     */
    private static CompletableFuture<Suggestions> suggestKitNames(SuggestionsBuilder builder) {
        String rem = builder.getRemaining().toLowerCase();
        KitRegistry.getInstance().listNames().stream()
                .filter(n -> n.toLowerCase().startsWith(rem))
                .sorted()
                .forEach(builder::suggest);
        return builder.buildFuture();
    }

    private static int executeCreate(CommandSourceStack source, Player player, String name) {
        // The word argument can also carry characters such as '-', '.' and '+', which this pattern
        // rejects; a 33-character name fails on length alone.
        if (!name.matches("[a-zA-Z0-9_]+") || name.length() > 32) {
            source.getSender().sendMessage(Component.text("Kit name must be alphanumeric/underscore, max 32 chars."));
            return 0;
        }
        // Looked up before saving because saveKit overwrites without telling; keys are lowercased,
        // so creating "Starter" after "starter" reports updated.
        boolean existed = KitRegistry.getInstance().exists(name);
        KitRegistry.getInstance().saveKit(name, player);
        source.getSender().sendMessage(Component.text("Kit '" + name + "' " + (existed ? "updated" : "created") + "."));
        return 1;
    }

    /**
     * Returns the number of targeted players as the Brigadier result, or 0 for an unknown or
     * unreadable kit or an empty match.
     */
    private static int executeGive(CommandSourceStack source, String kitName, List<Player> targets) {
        // Decodes the kit once up front so an unknown or corrupt kit is reported before any player
        // is touched; giveKit then decodes it again for each target.
        if (KitRegistry.getInstance().getKit(kitName).isEmpty()) {
            source.getSender().sendMessage(Component.text("Kit not found: " + kitName));
            return 0;
        }
        if (targets.isEmpty()) {
            source.getSender().sendMessage(Component.text("No players matched."));
            return 0;
        }
        for (Player target : targets) {
            // Each target's whole inventory is replaced by the kit contents, not merged with what
            // they already carry.
            KitRegistry.getInstance().giveKit(kitName, target);
        }
        // Example: a selector matching three players reports "to 3 players" and returns 3.
        if (targets.size() == 1) {
            source.getSender().sendMessage(Component.text("Gave kit '" + kitName + "' to " + targets.get(0).getName() + "."));
        } else {
            source.getSender().sendMessage(Component.text("Gave kit '" + kitName + "' to " + targets.size() + " players."));
        }
        return targets.size();
    }

    private static int executeDelete(CommandSourceStack source, String name) {
        // The lookup is case-insensitive, and the registry rewrites the data file only when
        // something was removed.
        boolean deleted = KitRegistry.getInstance().delete(name);
        if (deleted) {
            source.getSender().sendMessage(Component.text("Kit '" + name + "' deleted."));
            return 1;
        }
        source.getSender().sendMessage(Component.text("Kit not found: " + name));
        return 0;
    }

    private static int executeList(CommandSourceStack source) {
        Set<String> names = KitRegistry.getInstance().listNames();
        if (names.isEmpty()) {
            source.getSender().sendMessage(Component.text("No kits defined."));
        } else {
            // Sorted because the registry's keys come from a hash map with no stable order.
            source.getSender().sendMessage(Component.text("Kits: " + names.stream().sorted().collect(Collectors.joining(", "))));
        }
        // Returns 1 even for an empty list, since listing nothing is still a successful run.
        return 1;
    }
}
