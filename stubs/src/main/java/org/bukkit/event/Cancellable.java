// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
