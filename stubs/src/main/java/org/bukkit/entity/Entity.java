// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    Location getLocation();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);

    void remove();

    boolean setPassenger(Entity passenger);
}
