// Stand-in for Paper's ArgumentTypes: only players(), a player selector.
package io.papermc.paper.command.brigadier.argument;

import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.function.Function;

import org.bukkit.ConsoleServer;

public final class ArgumentTypes {

    private ArgumentTypes() {}

    /** "@a" selects every online player; any other token, the online player of that name. */
    public static Function<String, PlayerSelectorArgumentResolver> players() {
        return token -> source -> ConsoleServer.getOnlinePlayers().stream()
                .filter(player -> token.equals("@a") || player.getName().equals(token))
                .toList();
    }
}
