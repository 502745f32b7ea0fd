/*
 * Every call changes the same stack, and wrap returns that stack itself, so the builder and the
 * caller share it. Changes to the meta all go through changeMeta.
 */
package me.velsabex.droptocraft.tools.item;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Edits one wrapped ItemStack in place.
 */
public class ItemBuilder {

    private ItemStack itemStack;

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemBuilder name(String name) {
        return changeMeta(meta -> meta.setDisplayName(name));
    }

    public ItemBuilder setLore(String... lore) {
        return setLore(Arrays.asList(lore));
    }

    public ItemBuilder setLore(List<String> lore) {
        return changeMeta(meta -> meta.setLore(lore));
    }

    public ItemBuilder addFlag(ItemFlag flag) {
        return changeMeta(meta -> meta.addItemFlags(flag));
    }

    /**
     * Later calls edit the new stack; the old one keeps its earlier changes.
     */
    public ItemBuilder stack(ItemStack itemStack) {
        this.itemStack = itemStack;
        return this;
    }

    public ItemBuilder changeItem(Consumer<ItemStack> consumer) {
        consumer.accept(itemStack);
        return this;
    }

    /**
     * Bukkit's getItemMeta gives a copy, so the change is lost unless setItemMeta writes it back.
     */
    private ItemBuilder changeMeta(Consumer<ItemMeta> consumer) {
        ItemMeta meta = itemStack.getItemMeta();
        consumer.accept(meta);
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStack wrap() {
        return itemStack;
    }

}
