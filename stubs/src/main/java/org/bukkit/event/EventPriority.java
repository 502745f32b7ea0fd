// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.event;

/**
 * Handlers run in the order of the constants.
 */
public enum EventPriority {

    /**
     * Bukkit also has LOW, HIGH and HIGHEST.
     */
    LOWEST, NORMAL, MONITOR

}
