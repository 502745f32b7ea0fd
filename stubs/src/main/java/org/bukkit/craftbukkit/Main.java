// Stand-in of the Bukkit 1.8.8 server for this project: the console. It starts the server on the
// working folder with the plug-ins in plugins/, then takes one action a line from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class Main {

    /**
     * Unlike CraftBukkit's Main, this takes no options and opens no network port. It reads
     * scripted player and console actions, one per line, and exits the JVM at end of input or on a
     * stop line.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Stop is matched as a raw line, not as a server command as in CraftBukkit, so "console
        // stop" gets the unknown-command reply.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                act(server, line.trim());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
        System.exit(0);
    }

    private static void act(CraftServer server, String line) {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "join":
                server.join(words[1], words.length > 2 && words[2].equals("op"));
                return;
            case "console":
                server.dispatch(server.getConsole(), rest);
                return;
            case "wait":
                server.tick(Long.parseLong(words[1]));
                return;
            case "world":
                server.getWorld().getEntities().forEach(entity -> server.print("  " + entity + " at " + entity.getLocation()));
                return;
        }
        CraftPlayer player = server.getPlayers().get(words[0]);
        if (player == null) throw new IllegalArgumentException("No player " + words[0] + " has joined");
        if (rest.startsWith("/")) {
            server.dispatch(player, rest.substring(1));
            return;
        }
        String argument = rest.substring(words[1].length()).trim();
        switch (words[1]) {
            case "chat":
                server.chat(player, argument);
                return;
            case "hold":
                player.setCursor(stack(words));
                return;
            case "drop":
                server.drop(player, stack(words));
                return;
            case "click":
                server.click(player, Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3]) : ClickType.LEFT);
                return;
            case "close":
                player.closeInventory();
                return;
            case "inv":
                if (player.getOpenInventory() == null) server.print(player.getName() + " has no inventory open");
                else server.printInventory(player.getName() + " sees", player.getOpenInventory());
                return;
            case "tab":
                server.print("completions: " + server.tabComplete(player, argument.substring(1)));
                return;
            default:
                throw new IllegalArgumentException("Unknown action: " + line);
        }
    }

    private static ItemStack stack(String[] words) {
        return new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
    }
}
