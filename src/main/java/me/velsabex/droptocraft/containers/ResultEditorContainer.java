/*
 * Two-row GUI that lists a recipe's results in the first nine slots, with a back arrow and an add
 * button below. Clicking a listed result deletes it, saves the recipe and reopens this GUI, so the
 * slots match the shortened list. The add button closes the inventory and hands off to the chat
 * Editor to add an item or command result.
 */
package me.velsabex.droptocraft.containers;

import me.velsabex.droptocraft.object.Editor;
import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.RecipeResult;
import me.velsabex.droptocraft.object.enums.EditType;
import me.velsabex.droptocraft.object.enums.ResultType;
import me.velsabex.droptocraft.tools.container.Container;
import me.velsabex.droptocraft.tools.container.icon.Icon;
import me.velsabex.droptocraft.tools.container.size.Size;
import me.velsabex.droptocraft.tools.item.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class ResultEditorContainer extends Container {

    public ResultEditorContainer(Recipe recipe) {
        super("Result editor", Size.TWO_LINES);

        Icon.of(12).stack(() -> {
            return new ItemBuilder(Material.ARROW).name("§eBack").wrap();
        }).handle((icon, event) -> {
            Player player = (Player) event.getWhoClicked();
            new RecipesWizardContainer(0).open(player);
        }).build(this);

        // Left click adds an item result; every other click type, not only right click, adds a
        // command result.
        Icon.of(13).stack(() -> {
            return new ItemBuilder(Material.NETHER_STAR).name("§eAdd result")
                    .setLore("§7Left click to add a", "§7new item result.", "§7", "§7Right click to add a", "§7new command result.")
                    .wrap();
        }).handle((icon, event) -> {
            Player player = (Player) event.getWhoClicked();
            player.closeInventory();
            Editor editor = new Editor(player, recipe);
            if (event.getClick() == ClickType.LEFT) {
                editor.handleType(EditType.ADD_RESULT_ITEM);
            } else {
                editor.handleType(EditType.ADD_RESULT_COMMAND);
            }
            editor.ask();
        }).build(this);

        int slot = 0;
        for (RecipeResult result : recipe.getRecipeResults()) {
            // Only the first nine results get icons, in slots 0-8; any further results stay in the
            // recipe but are not shown here.
            if (slot > 8) break;
            ResultType type = result.getResultType();
            // Item results are cloned before the lore is applied, so the recipe's stored stack
            // keeps its own meta.
            ItemBuilder itemBuilder = new ItemBuilder(type == ResultType.COMMAND ? new ItemStack(Material.PAPER) : result.getItemStack().clone());
            if (type == ResultType.COMMAND) itemBuilder.name("§eCommand: " + result.getCommand());
            itemBuilder.setLore("§cLeft click to remove.");
            itemBuilder.addFlag(ItemFlag.HIDE_ATTRIBUTES);
            Icon.of(slot++).stack(itemBuilder::wrap).handle((icon, event) -> {
                Player player = (Player) event.getWhoClicked();
                // Removes the result captured for this icon, then saves and rebuilds the view.
                recipe.getRecipeResults().remove(result);
                recipe.save();
                new ResultEditorContainer(recipe).open(player);
            }).build(this);
        }

    }

}
