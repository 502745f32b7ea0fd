/*
 * Handles the /droptocraft command (alias dtc) and its tab completion. With no arguments any
 * sender gets a short usage hint. Otherwise the first argument picks a subcommand, which runs only
 * for senders with droptocraft.management; create and editor also require a player. Subcommands
 * read and change the plugin's recipe registry and open the recipe GUIs or the chat-driven Editor.
 * onCommand returns true on every path, so an unknown or unpermitted subcommand produces no output
 * at all.
 */
package me.velsabex.droptocraft.commands;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.containers.RecipesWizardContainer;
import me.velsabex.droptocraft.object.Editor;
import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.enums.EditType;
import me.velsabex.droptocraft.tools.command.CommandError;
import me.velsabex.droptocraft.tools.command.CommandRegister;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class DTCCommand implements CommandExecutor, TabCompleter {

    private final DropToCraft plugin;

    /**
     * Registers the command with its alias, then attaches this object as tab completer; this runs
     * after registration so getCommand can find the command.
     */
    public void build() {
        new CommandRegister(this, "droptocraft", Collections.singletonList("dtc")).register(plugin);
        plugin.getCommand("droptocraft").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Wraps the sender so an error can be sent and returned in one statement, as in "return
        // error.send(...)".
        CommandError error = new CommandError(sender);
        if (args.length == 0) {
            sender.sendMessage("");
            sender.sendMessage("§eHelp - DropToCraft v" + plugin.version);
            sender.sendMessage("§eUse §6/dtc help §eto see the command list.");
            sender.sendMessage("");
            return true;
        }
        // Checked once; a sender without it falls through every branch below and gets no reply.
        boolean hasPermission = sender.hasPermission("droptocraft.management");
        if (args[0].equalsIgnoreCase("editor") && hasPermission) {
            if (sender instanceof Player) {
                new RecipesWizardContainer(0).open((Player) sender);
            } else {
                error.send("§cThis command isn't available for console!");
            }
        }
        if (args[0].equalsIgnoreCase("create") && hasPermission) {
            if (sender instanceof Player) {
                if (args.length < 2) return error.send("§cUse /dtc create (recipe name).");
                // Recipe names may contain spaces: "/dtc create Iron Sword" joins every argument
                // after the first into "Iron Sword".
                String name = Arrays.stream(args).skip(1).collect(Collectors.joining(" "));
                // Names must be unique in the registry, so a second create with an existing name
                // is refused.
                if (plugin.getRecipeRegistry().find(name).isPresent()) {
                    return error.send("§cYou can't use this name again.");
                }
                // The recipe starts with empty item and result lists. The Editor then prompts for
                // required items, and the recipe is registered right after ask() is called.
                Recipe recipe = new Recipe(name, Lists.newArrayList(), Lists.newArrayList());
                new Editor((Player) sender, recipe).handleType(EditType.ADD_REQUIRED_ITEM).ask();
                plugin.getRecipeRegistry().register(recipe);
            } else {
                error.send("§cThis command isn't available for console!");
            }
        }
        if (args[0].equalsIgnoreCase("remove") && hasPermission) {
            // Unlike create, remove has no player check, so the console can use it too.
            if (args.length < 2) return error.send("§cUse /dtc remove (recipe name).");
            String name = Arrays.stream(args).skip(1).collect(Collectors.joining(" "));
            Optional<Recipe> recipe = plugin.getRecipeRegistry().find(name);
            if (!recipe.isPresent()) return error.send("§cThere's not a recipe called '" + name + "'.");
            // The recipe is dropped from the registry first, then remove() is called on the recipe
            // itself.
            plugin.getRecipeRegistry().unregister(recipe.get());
            recipe.get().remove();
            sender.sendMessage("§eRecipe removed successfuly.");
        }
        if (args[0].equalsIgnoreCase("reload") && hasPermission) {
            plugin.reload();
            sender.sendMessage("§eConfiguration successfully reloaded!");
        }
        if (args[0].equalsIgnoreCase("help") && hasPermission) {
            sendHelp(sender);
        }
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("");
        sender.sendMessage("§eHelp - DropToCraft v" + plugin.version);
        sender.sendMessage("§e/dtc create (recipe name) §7- §fstart the recipe creation process");
        sender.sendMessage("§e/dtc editor §7- §fshows the craft editor GUI");
        sender.sendMessage("§e/dtc reload §7- §freload the plugin configuration");
        sender.sendMessage("§e/dtc help §7- §fdiplay this message");
        sender.sendMessage("");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> arguments = Lists.newArrayList();
        List<String> match = Lists.newArrayList();
        // Senders without the management permission get null instead of a suggestion list.
        if (!sender.hasPermission("droptocraft.management")) return null;
        // For the first argument, suggests subcommand names that match what has been typed so far;
        // typing "re" yields [reload, remove] after sorting.
        if (args.length == 1) {
            arguments = Lists.newArrayList("create", "remove", "editor", "reload", "help");
            StringUtil.copyPartialMatches(args[0], arguments, match);
            Collections.sort(match);
            return match;
        }
        // For "/dtc remove <name>", suggests registry keys that match the second word; later words
        // get no suggestions.
        if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            arguments = Lists.newArrayList(plugin.getRecipeRegistry().getAll().keySet());
            StringUtil.copyPartialMatches(args[1], arguments, match);
            Collections.sort(match);
            return match;
        }
        // Any other argument position returns the empty list.
        return match;
    }

    public DTCCommand(DropToCraft plugin) {
        this.plugin = plugin;
    }
}
