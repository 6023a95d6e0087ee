// Stand-in for Bukkit's ItemStack: a type and an amount, and a byte encoding of a row of slots.
package org.bukkit.inventory;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Material;

public record ItemStack(Material type, int amount) {

    /** Each slot as "TYPE AMOUNT", or "" where empty, joined by commas. */
    public static byte[] serializeItemsAsBytes(ItemStack[] items) {
        return Arrays.stream(items)
                .map(item -> item == null ? "" : item.type() + " " + item.amount())
                .collect(Collectors.joining(",")).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads what serializeItemsAsBytes wrote; other bytes throw. */
    public static ItemStack[] deserializeItemsFromBytes(byte[] bytes) {
        return Arrays.stream(new String(bytes, StandardCharsets.UTF_8).split(",", -1))
                .map(slot -> slot.isEmpty() ? null : slot.split(" "))
                .map(item -> item == null ? null : new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1])))
                .toArray(ItemStack[]::new);
    }
}
