// Stand-in for Bukkit's ItemStack: a type and an amount, and a byte encoding of a whole inventory.
package org.bukkit.inventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public record ItemStack(Material type, int amount) {

    /** Writes the slot count, then each slot's type name ("" when empty) and amount. */
    public static byte[] serializeItemsAsBytes(ItemStack[] items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(items.length);
            for (ItemStack item : items) {
                out.writeUTF(item == null ? "" : item.type().name());
                out.writeInt(item == null ? 0 : item.amount());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** Reads what serializeItemsAsBytes wrote; any other bytes throw. */
    public static ItemStack[] deserializeItemsFromBytes(byte[] bytes) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int count = in.readInt();
            List<ItemStack> items = new ArrayList<>();
            while (items.size() < count) {
                String type = in.readUTF();
                int amount = in.readInt();
                items.add(type.isEmpty() ? null : new ItemStack(Material.valueOf(type), amount));
            }
            if (in.available() > 0) {
                throw new IOException("not an item list");
            }
            return items.toArray(new ItemStack[0]);
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad item bytes: " + e.getMessage(), e);
        }
    }
}
