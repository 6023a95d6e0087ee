/*
 * Starts the kits plugin: on enable it stores itself as the static instance that registry logging
 * reads, creates the data folder, loads saved kits, and hooks command registration into the
 * server's command lifecycle event.
 */
package com.drarira.kits;

import com.drarira.kits.command.KitCommand;
import com.drarira.kits.service.KitRegistry;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.plugin.java.JavaPlugin;

public class KitsPlugin extends JavaPlugin {

    private static KitsPlugin instance;

    @Override
    public void onEnable() {
        // Set first so that registry code logging through getInstance() during load finds a
        // plugin.
        instance = this;
        getDataFolder().mkdirs();
        KitRegistry.getInstance().load(this);

        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            Commands commands = event.registrar();
            KitCommand.register(commands);
        });

        getLogger().info("Kits plugin enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("Kits plugin disabled.");
    }

    public static KitsPlugin getInstance() {
        return instance;
    }
}
