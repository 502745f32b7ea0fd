// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.inventory;

public interface Inventory {

    InventoryHolder getHolder();

    ItemStack[] getContents();

    void setItem(int slot, ItemStack item);

    int getSize();
}
