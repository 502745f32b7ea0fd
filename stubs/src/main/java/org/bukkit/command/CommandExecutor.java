// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
