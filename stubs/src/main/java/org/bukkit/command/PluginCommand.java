// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.command;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.plugin.Plugin;

@Setter
public class PluginCommand extends Command {

    @Getter
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    protected PluginCommand(String name, Plugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, there is no permission check and a false result sends no usage message.
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
