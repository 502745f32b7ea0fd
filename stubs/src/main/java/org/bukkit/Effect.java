// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

public enum Effect {

    /**
     * Only two values here; Bukkit's Effect has many more.
     */
    FLAME, EXPLOSION_LARGE

}
