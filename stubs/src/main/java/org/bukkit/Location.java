// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Location {

    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    @Override
    public String toString() {
        // Prints only the coordinates, as "0.0, 64.0, 0.0" in the test logs, while Bukkit's
        // Location also lists the world, pitch and yaw.
        return x + ", " + y + ", " + z;
    }
}
