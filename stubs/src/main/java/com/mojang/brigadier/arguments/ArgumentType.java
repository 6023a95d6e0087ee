// Stand-in for Brigadier's ArgumentType: parses one token of a command.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {

    T parse(String token);
}
