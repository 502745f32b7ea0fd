// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
