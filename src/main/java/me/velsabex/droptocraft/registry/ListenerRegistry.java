/*
 * Registers three event listeners with Bukkit's plugin manager when init runs, each tied to the
 * plug-in.
 */
package me.velsabex.droptocraft.registry;

import lombok.RequiredArgsConstructor;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.listeners.EditorListener;
import me.velsabex.droptocraft.listeners.ItemDropListener;
import me.velsabex.droptocraft.tools.listener.ToolingHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

@RequiredArgsConstructor(staticName = "of")
public class ListenerRegistry {

    private final DropToCraft plugin;

    public void init() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new ToolingHandler(), plugin);
        pluginManager.registerEvents(new EditorListener(), plugin);
        // ItemDropListener is the only listener built with the plug-in instance.
        pluginManager.registerEvents(new ItemDropListener(plugin), plugin);
    }

}
