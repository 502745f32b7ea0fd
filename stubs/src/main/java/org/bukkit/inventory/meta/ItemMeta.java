// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    Set<ItemFlag> getItemFlags();

    void addItemFlags(ItemFlag... flags);
}
