/*
 * Registers a command at runtime. register stores the plugin, builds a PluginCommand through its
 * non-public constructor, and adds it to the server's command map, which is read by reflection.
 * Lombok @Data supplies the constructor for the three final fields and the accessors. Any failure
 * is printed and leaves the command unregistered.
 */
package me.velsabex.droptocraft.tools.command;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import lombok.Data;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

@Data
public class CommandRegister {

    private final CommandExecutor commandExecutor;
    private final String command;
    private final List<String> aliases;

    JavaPlugin plugin;
    PluginCommand pluginCommand;

    public void register(JavaPlugin plugin) {
        this.plugin = plugin;
        pluginCommand = createPluginCommand();

        registerPluginCommand();
    }

    private PluginCommand createPluginCommand() {
        try {
            // The constructor is not public, so it is fetched and made accessible before use.
            Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            c.setAccessible(true);

            PluginCommand cmd = c.newInstance(command, plugin);
            if (aliases != null) {
                cmd.setAliases(aliases);
            }

            cmd.setExecutor(commandExecutor);
            return cmd;
        } catch (Throwable e) {
            e.printStackTrace();
            // A null result makes registerPluginCommand return without registering.
            return null;
        }
    }

    private void registerPluginCommand() {
        if (pluginCommand == null) {
            return;
        }
        try {
            // getDeclaredField looks only at the runtime class of the plugin manager, not at
            // fields it inherits.
            Field f = Bukkit.getPluginManager().getClass().getDeclaredField("commandMap");
            f.setAccessible(true);
            CommandMap commandMap = (CommandMap) f.get(Bukkit.getPluginManager());

            // The plugin name is the fallback prefix, so the command also answers as
            // pluginname:command.
            commandMap.register(plugin.getName(), pluginCommand);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
