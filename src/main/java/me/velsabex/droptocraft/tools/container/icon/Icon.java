/*
 * One clickable slot: of(slot) makes it, stack and handle set the item supplier and click handler
 * fluently, and build puts it into a container's icon map, replacing any icon already at that
 * slot.
 */
package me.velsabex.droptocraft.tools.container.icon;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import me.velsabex.droptocraft.tools.container.Container;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

@Getter
@RequiredArgsConstructor(staticName = "of")
public class Icon {

    private final int slot;
    /**
     * A supplier, not a stack, so Container.update builds the item anew each time.
     */
    private Supplier<ItemStack> stack;
    private BiConsumer<Icon, InventoryClickEvent> consumer;

    public Icon stack(Supplier<ItemStack> stack) {
        this.stack = stack;
        return this;
    }

    public Icon handle(BiConsumer<Icon, InventoryClickEvent> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void build(Container container) {
        container.getIcons().put(slot, this);
    }

}
