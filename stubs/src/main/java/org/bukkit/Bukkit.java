// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    @Getter
    @Setter
    private static CraftServer server;

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsole();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }

    public static String getBukkitVersion() {
        // Fixed string, so MinecraftVersion.newerThan(v1_13) reads minor 8 and returns false; real
        // Bukkit reports the running server's version.
        return "1.8.8-R0.1-SNAPSHOT";
    }
}
