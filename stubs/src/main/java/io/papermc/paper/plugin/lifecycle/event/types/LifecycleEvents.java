// Stand-in for Paper's lifecycle events: only COMMANDS, with its event and a plug-in's handlers.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class LifecycleEvents {

    public static final LifecycleEvents COMMANDS = new LifecycleEvents();

    private LifecycleEvents() {}

    /** What a COMMANDS handler is given: the server's registrar. */
    public record Event(Commands registrar) {}

    /** A plug-in's COMMANDS handlers, which the server runs once the plug-in is enabled. */
    public static final class Manager {

        private final List<Consumer<Event>> handlers = new ArrayList<>();

        public void registerEventHandler(LifecycleEvents type, Consumer<Event> handler) {
            handlers.add(handler);
        }

        public void fire(Commands registrar) {
            handlers.forEach(handler -> handler.accept(new Event(registrar)));
        }
    }
}
