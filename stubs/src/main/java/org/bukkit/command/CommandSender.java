// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
