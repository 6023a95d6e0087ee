// Stand-in for Bukkit's Player: an online player with an inventory.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    private final Inventory inventory = new Inventory();

    public Player(String name, PrintStream out) {
        super(name, out);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Stand-in for Bukkit's PlayerInventory: 36 slots, null where empty. */
    public static class Inventory {

        private ItemStack[] contents = new ItemStack[36];

        public ItemStack[] getContents() {
            return contents.clone();
        }

        public void setContents(ItemStack[] items) {
            contents = Arrays.copyOf(items, 36);
        }
    }
}
