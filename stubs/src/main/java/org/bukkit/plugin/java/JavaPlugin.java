// Stand-in for Bukkit's JavaPlugin: what the server gives a plug-in before enabling it.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.util.logging.Logger;

/**
 * Any code may construct this, while Bukkit's constructor throws outside its plugin class loader.
 */
public abstract class JavaPlugin {

    private final LifecycleEvents.Manager lifecycleManager = new LifecycleEvents.Manager();
    private File dataFolder;
    private Logger logger;

    public final void init(File dataFolder, Logger logger) {
        this.dataFolder = dataFolder;
        this.logger = logger;
    }

    public void onEnable() {}

    public void onDisable() {}

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public LifecycleEvents.Manager getLifecycleManager() {
        return lifecycleManager;
    }
}
