// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.command;

public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);
}
