// Stand-in for Paper's lifecycle events: only COMMANDS, its event, and a plug-in's handlers.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class LifecycleEvents {

    public static final LifecycleEvents COMMANDS = new LifecycleEvents();

    public record Event(Commands registrar) {}

    /** A plug-in's COMMANDS handlers, which the server runs once the plug-in is enabled. */
    public static final class Manager extends ArrayList<Consumer<Event>> {

        public void registerEventHandler(LifecycleEvents type, Consumer<Event> handler) {
            add(handler);
        }
    }
}
