/*
 * Plugin entry point. On enable it sets up the configuration, event listeners, the /droptocraft
 * command and the recipe registry, then reads the craft animation type from the config and prints
 * a startup banner to the console. The registry and the animation type are held here, and other
 * classes read them through the getters. reload() can run again later, as the reload subcommand
 * does, to re-read the config.
 */
package me.velsabex.droptocraft;

import java.util.Arrays;

import me.velsabex.droptocraft.object.enums.CraftAnimationType;
import me.velsabex.droptocraft.registry.CommandRegistry;
import me.velsabex.droptocraft.registry.ListenerRegistry;
import me.velsabex.droptocraft.registry.RecipeRegistry;
import me.velsabex.droptocraft.tools.config.Config;
import me.velsabex.droptocraft.tools.util.Util;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class DropToCraft extends JavaPlugin {

    /**
     * Read once when the plugin object is constructed; shown in the banner and in the command help
     * text.
     */
    public String version = getDescription().getVersion();

    RecipeRegistry recipeRegistry;
    CraftAnimationType craftAnimationType;

    @Override
    public void onEnable() {

        // Config is set up first so the later steps, and reload() below, have a loaded
        // configuration to read.
        Config.of(this).init();

        ListenerRegistry.of(this).init();

        CommandRegistry.of(this).init();

        recipeRegistry = new RecipeRegistry();
        recipeRegistry.init();

        // Runs after the registries are initialised, so the animation type comes from the freshly
        // loaded config.
        reload();

        ChatColor c = ChatColor.YELLOW;

        sendMessage("");
        sendMessage(c + " ___    _____    ___ ");
        sendMessage(c + "|   \\  |_   _|  / __|");
        sendMessage(c + "| |) |   | |   | (__ ");
        sendMessage(c + "|___/    |_|    \\___|");
        sendMessage("");
        sendMessage(c + " By: Vantor - v" + version);
        sendMessage(c + " Plugin successfully loaded!");
        sendMessage("");

        // bStats plugin id placeholder
        new Metrics(this, 0);

    }

    @Override
    public void onDisable() {
    }

    /**
     * Reloads the config and picks the animation again from the upper-cased "craft-animation"
     * value. A value such as "spin" becomes "SPIN"; if Util.isValidEnum rejects it, an error and
     * the list of allowed names go to the console and DEFAULT is used.
     */
    public void reload() {
        ChatColor c = ChatColor.YELLOW;
        Config.getConfig().reloadConfig();
        String animType = Config.getConfig().getString("craft-animation").toUpperCase();
        if (!Util.isValidEnum(animType)) {
            sendMessage(c + "[ERROR] Invalid animation type found on config, using DEFAULT.");
            sendMessage(c + "[ERROR] Please use the available animations: " + Arrays.toString(CraftAnimationType.values()));
            craftAnimationType = CraftAnimationType.DEFAULT;
        } else {
            craftAnimationType = CraftAnimationType.valueOf(animType);
        }
    }

    /**
     * Prefixes every console line with the plugin name in brackets, e.g. "[<plugin name>] Plugin
     * successfully loaded!".
     */
    public void sendMessage(String message) {
        Bukkit.getConsoleSender().sendMessage("[" + getName() + "] " + message);
    }

    public RecipeRegistry getRecipeRegistry() {
        return recipeRegistry;
    }

    public CraftAnimationType getCraftAnimationType() {
        return craftAnimationType;
    }

}
