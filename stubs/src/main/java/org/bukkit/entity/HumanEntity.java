// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends Entity, CommandSender {

    void openInventory(Inventory inventory);

    void closeInventory();
}
