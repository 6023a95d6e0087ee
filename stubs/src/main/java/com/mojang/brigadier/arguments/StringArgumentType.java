// Stand-in for Brigadier's StringArgumentType: only word(), one token up to the next space.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public final class StringArgumentType implements Function<String, String> {

    private StringArgumentType() {}

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String apply(String token) {
        return token;
    }
}
