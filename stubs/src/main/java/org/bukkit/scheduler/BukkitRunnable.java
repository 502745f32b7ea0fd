// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(Plugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().schedule(this, delay, period);
    }

    /**
     * Unscheduled tasks cancel silently; Bukkit throws IllegalStateException.
     */
    public void cancel() {
        Bukkit.getServer().getTasks().remove(this);
    }
}
