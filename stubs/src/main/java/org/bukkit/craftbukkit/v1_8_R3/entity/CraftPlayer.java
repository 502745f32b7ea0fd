// Stand-in of the Bukkit 1.8.8 server for this project: the one Player, standing at the spawn.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Getter
public class CraftPlayer extends CraftServer.CraftEntity implements Player {

    private final String name;
    private final boolean op;
    private final List<String> received = new ArrayList<>();
    private Inventory openInventory;
    @Setter
    private ItemStack cursor;

    public CraftPlayer(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /**
     * An op holds every permission, others none.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also grants non-ops the permissions that default to true, and it honours
        // permission attachments.
        return op;
    }

    @Override
    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike Bukkit.
        closeInventory();
        openInventory = inventory;
        Bukkit.getServer().printInventory(name + " opens", inventory);
    }

    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getServer().print(name + " closes " + ((CraftServer.CraftInventory) closed).getTitle());
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
    }
}
