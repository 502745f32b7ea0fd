/*
 * Inventory holder that links an opened inventory back to its Container; getInventory forwards to
 * the container's current inventory.
 */
package me.velsabex.droptocraft.tools.container.holder;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import me.velsabex.droptocraft.tools.container.Container;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

@Getter
@RequiredArgsConstructor
public class ContainerHolder implements InventoryHolder {

    private final Container container;

    @Override
    public Inventory getInventory() {
        return container.getInventory();
    }

}
