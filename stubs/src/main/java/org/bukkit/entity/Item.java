// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {

    ItemStack getItemStack();

    int getPickupDelay();

    void setPickupDelay(int delay);
}
