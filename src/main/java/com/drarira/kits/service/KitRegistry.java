/*
 * Keeps every kit as a Base64 string of serialized inventory items in one in-memory map, persisted
 * as a JSON object in the plugin's data folder. Load fills the map at startup; each create or
 * delete then rewrites the whole file from the map. Reads decode the stored string back into item
 * stacks on demand, so a corrupt entry only surfaces when that kit is fetched or given.
 */
package com.drarira.kits.service;

import com.drarira.kits.KitsPlugin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class KitRegistry {

    private static final KitRegistry INSTANCE = new KitRegistry();
    /**
     * Pretty printing keeps kits.json an indented JSON object mapping each name to its encoded
     * string.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Key: lowercase kit name, Value: Base64-encoded serialized ItemStack[]
    private final Map<String, String> kits = new HashMap<>();
    /**
     * Null until load() runs; save() treats null as an error and only logs it, so changes made
     * while it is null stay in memory.
     */
    private File dataFile;

    private KitRegistry() {}

    public static KitRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any save, because save() writes to the dataFile set here. A missing file
     * leaves the registry empty, and a null JSON result adds nothing. Loaded entries are merged
     * into the existing map. A file that fails to load is never overwritten.
     */
    public void load(KitsPlugin plugin) {
        dataFile = new File(plugin.getDataFolder(), "kits.json");
        plugin.getDataFolder().mkdirs();
        if (!dataFile.exists()) {
            plugin.getLogger().info("kits.json not found, starting fresh.");
            return;
        }
        try {
            String json = Files.readString(dataFile.toPath());
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> loaded = GSON.fromJson(json, type);
            if (loaded != null) {
                kits.putAll(loaded);
            }
            plugin.getLogger().info("Loaded " + kits.size() + " kit(s).");
        } catch (IOException | JsonParseException e) {
            plugin.getLogger().severe("Failed to load kits.json: " + e.getMessage());
            dataFile = null;
        }
    }

    private void save() {
        try {
            if (dataFile == null) throw new IOException("it failed to load");
            Files.writeString(dataFile.toPath(), GSON.toJson(kits));
        } catch (IOException e) {
            KitsPlugin.getInstance().getLogger().severe("Failed to save kits.json: " + e.getMessage());
        }
    }

    @SuppressWarnings("UnstableApiUsage")
    public void saveKit(String name, Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        // Serializes the whole contents array in slot order, so giveKit's setContents puts each
        // item back into the slot it came from.
        byte[] bytes = ItemStack.serializeItemsAsBytes(contents);
        kits.put(name.toLowerCase(), Base64.getEncoder().encodeToString(bytes));
        save();
    }

    @SuppressWarnings("UnstableApiUsage")
    public Optional<ItemStack[]> getKit(String name) {
        String data = kits.get(name.toLowerCase());
        if (data == null) return Optional.empty();
        try {
            byte[] bytes = Base64.getDecoder().decode(data);
            return Optional.of(ItemStack.deserializeItemsFromBytes(bytes));
        } catch (Exception e) {
            KitsPlugin.getInstance().getLogger().warning("Failed to deserialize kit '" + name + "': " + e.getMessage());
            return Optional.empty();
        }
    }

    public boolean delete(String name) {
        boolean removed = kits.remove(name.toLowerCase()) != null;
        if (removed) save();
        return removed;
    }

    public boolean exists(String name) {
        return kits.containsKey(name.toLowerCase());
    }

    public Set<String> listNames() {
        // Returns the map's live key view, not a copy; callers here only read it.
        return kits.keySet();
    }

    public void giveKit(String name, Player player) {
        // An absent or unreadable kit leaves the player's inventory unchanged.
        getKit(name).ifPresent(items -> player.getInventory().setContents(items));
    }
}
