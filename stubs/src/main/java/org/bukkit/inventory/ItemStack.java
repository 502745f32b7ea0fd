// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Equal when type, amount and meta are equal; an empty meta counts as none.
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ItemStack implements Cloneable {

    @Setter
    private Material type;
    private int amount;
    @Getter(AccessLevel.NONE)
    private Meta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, null);
    }

    public ItemMeta getItemMeta() {
        // Gives a fresh meta even for AIR, where Bukkit gives null.
        return meta == null ? new Meta() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Null throws here, while Bukkit's setItemMeta(null) clears the meta; the result is always
        // true, even where Bukkit returns false.
        Meta copy = ((Meta) itemMeta).copy();
        meta = copy.equals(new Meta()) ? null : copy;
        return true;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount, meta);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    private static class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;
        private Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);

        @Override
        public void addItemFlags(ItemFlag... flags) {
            itemFlags.addAll(Arrays.asList(flags));
        }

        Meta copy() {
            return new Meta(displayName, lore == null ? null : new ArrayList<>(lore), EnumSet.copyOf(itemFlags));
        }

        @Override
        public String toString() {
            return ((displayName == null ? "" : "\"" + displayName + "\"") + (lore == null ? "" : " " + lore) + (itemFlags.isEmpty() ? "" : " " + itemFlags)).trim();
        }
    }
}
