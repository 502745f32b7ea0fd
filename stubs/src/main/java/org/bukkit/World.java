// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Declares only a handful of Bukkit's World methods.
 */
public interface World {

    Item dropItem(Location location, ItemStack item);

    Entity spawnEntity(Location location, EntityType type);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void strikeLightningEffect(Location location);

    void playEffect(Location location, Effect effect, int data);

    Spigot spigot();

    abstract class Spigot {

        public abstract void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius);
    }
}
