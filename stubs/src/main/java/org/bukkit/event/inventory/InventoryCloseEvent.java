// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.event.inventory;

import lombok.Data;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

@Data
public class InventoryCloseEvent extends Event {

    private final Inventory inventory;
    private final HumanEntity player;
}
