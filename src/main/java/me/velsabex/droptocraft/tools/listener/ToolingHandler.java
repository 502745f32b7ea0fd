/*
 * Routes inventory clicks and closes to Container objects, and only handles inventories whose
 * holder is a ContainerHolder. On a click, the event is cancelled if the container asks for it,
 * the icon at the raw slot runs its consumer, and a cancelling container is then redrawn. On a
 * close, the container's close consumer runs. LOWEST priority makes these handlers run before
 * other listeners.
 */
package me.velsabex.droptocraft.tools.listener;

import me.velsabex.droptocraft.tools.container.Container;
import me.velsabex.droptocraft.tools.container.holder.ContainerHolder;
import me.velsabex.droptocraft.tools.container.icon.Icon;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class ToolingHandler implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    private void onClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (!(holder instanceof ContainerHolder)) return;
        ContainerHolder containerHolder = (ContainerHolder)holder;
        // Negative raw slots are clicks outside the window, which map to no icon.
        if (event.getRawSlot() < 0) return;
        Container container = containerHolder.getContainer();
        // Cancellation is set before the consumer runs, so a consumer can still reverse it.
        event.setCancelled(container.isCancel());
        Icon icon = container.with(event.getRawSlot());
        if (icon !=null && icon.getConsumer() != null)
            icon.getConsumer().accept(icon,event);
        // Redraws after a cancelled click so the shown icons are restored.
        if (container.isCancel())
            container.update();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    private void onClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (!(holder instanceof ContainerHolder)) return;
        ContainerHolder containerHolder = (ContainerHolder)holder;
        Container container = containerHolder.getContainer();
        if (container.getCloseEventConsumer() != null)
            container.getCloseEventConsumer().accept(event);
    }

}
