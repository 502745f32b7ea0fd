/*
 * Icons are put into the slot map through Icon.build. Then open creates a new inventory whose
 * holder points back at this container and fills it through update. The cancel flag and the close
 * consumer are only stored here and are read through the generated getters.
 */
package me.velsabex.droptocraft.tools.container;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;

import me.velsabex.droptocraft.tools.container.holder.ContainerHolder;
import me.velsabex.droptocraft.tools.container.icon.Icon;
import me.velsabex.droptocraft.tools.container.size.Size;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * An inventory screen built from icons by slot. Clicks are cancelled unless setCancel(false).
 */
@Getter
public abstract class Container {

    private final String title;
    private final Size size;
    private final Map<Integer, Icon> icons = Maps.newHashMap();
    @Setter
    private boolean cancel = true;
    private Consumer<InventoryCloseEvent> closeEventConsumer;
    /**
     * Null until open, and replaced by a new inventory on every open.
     */
    private Inventory inventory;

    public Container(String title, Size size) {
        this.title = title;
        this.size = size;
    }

    /**
     * Gives null for a slot that has no icon.
     */
    public Icon with(int slot) {
        return icons.get(slot);
    }

    public void handleInventoryClose(Consumer<InventoryCloseEvent> consumer) {
        this.closeEventConsumer = consumer;
    }

    public void open(Player player) {
        inventory = Bukkit.createInventory(new ContainerHolder(this), size.getSlots(), title);
        update();
        player.openInventory(inventory);
    }

    public void update() {
        // Each supplier is called again, so changed state shows after update; only slots that have
        // icons are set, and other slots keep whatever they held.
        icons.values().forEach(icon -> inventory.setItem(icon.getSlot(), icon.getStack().get()));
    }

}
