// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Declares only the section methods this project reads.
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    List<?> getList(String path);

    String getString(String path);

    ItemStack getItemStack(String path);

    String getName();

    void set(String path, Object value);

    boolean isSet(String path);

    boolean getBoolean(String path, boolean def);
}
