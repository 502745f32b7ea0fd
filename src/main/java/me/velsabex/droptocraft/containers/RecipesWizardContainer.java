/*
 * Builds one page of the recipe browser GUI. Each recipe on the page becomes a clickable icon,
 * with previous and next arrows for paging. Depending on the click type, clicking an icon opens
 * the result editor, starts the required-item prompt, or deletes the recipe. Every page change or
 * deletion builds a fresh container for the target page from the current registry contents.
 */
package me.velsabex.droptocraft.containers;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.comp.MaterialComp;
import me.velsabex.droptocraft.object.Editor;
import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.RecipeResult;
import me.velsabex.droptocraft.object.enums.EditType;
import me.velsabex.droptocraft.object.enums.ResultType;
import me.velsabex.droptocraft.tools.container.Container;
import me.velsabex.droptocraft.tools.container.icon.Icon;
import me.velsabex.droptocraft.tools.container.size.Size;
import me.velsabex.droptocraft.tools.item.ItemBuilder;
import me.velsabex.droptocraft.tools.util.paginator.Paginator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipesWizardContainer extends Container {

    public final DropToCraft plugin = JavaPlugin.getPlugin(DropToCraft.class);

    public RecipesWizardContainer(int page) {
        super("Recipes Wizard", Size.SIX_LINES);
        // 45 recipes per page matches slots 0-44, the area the recipe icons fill, leaving 48 and
        // 50 for the arrows. The registry's values are copied into a new list for paging.
        Paginator<Recipe> paginator = new Paginator<>(45, new ArrayList<>(plugin.getRecipeRegistry().getAll().values()));
        // The previous arrow is added only when an earlier page exists; the page > 0 check in its
        // handler also stops any move below page 0.
        if (paginator.exists(page - 1)) {
            Icon.of(48).stack(() -> {
                return new ItemBuilder(Material.ARROW).name("§ePrevious").wrap();
            }).handle((icon, event) -> {
                Player player = (Player) event.getWhoClicked();
                if (page > 0) {
                    new RecipesWizardContainer(page - 1).open(player);
                }
            }).build(this);
        }
        // The next arrow is always shown, but a click opens the next page only if the paginator
        // has one, so on the last page it does nothing.
        Icon.of(50).stack(() -> {
            return new ItemBuilder(Material.ARROW).name("§eNext").wrap();
        }).handle((icon, event) -> {
            Player player = (Player) event.getWhoClicked();
            if (paginator.exists(page + 1)) {
                new RecipesWizardContainer(page + 1).open(player);
            }
        }).build(this);

        // With no recipes at all, a single cobweb placeholder in slot 22 points the player to the
        // create command.
        if (paginator.getTotal() == 0) {
            Icon.of(22).stack(() -> {
                return new ItemBuilder(MaterialComp.WEB.material()).name("§e- / -").setLore("§7Use /dtc create (recipe name)", "§7to create a new recipe!").wrap();
            }).build(this);
        } else {

            // The slot restarts at 0 on each page, so recipes land in slots 0-44.
            int slot = 0;
            for (Recipe recipe : paginator.getPage(page)) {
                // Icons default to a barrier, which stays for recipes that have no results yet.
                ItemBuilder itemBuilder = new ItemBuilder(Material.BARRIER);
                List<String> lore = Lists.newArrayList();
                lore.add("§7Name: §e" + recipe.getName());
                lore.add("");
                lore.add("§7Left click §eto edit results!");
                lore.add("§7Right click §eto set required items!");
                lore.add("§7Shift + left click §eto remove this recipe!");
                itemBuilder.setLore(lore);
                // If the first result is an item, the barrier is replaced by a clone of that item
                // carrying the same lore, so the stored result is not altered. Any other first
                // result turns the icon into paper.
                if (!recipe.getRecipeResults().isEmpty()) {
                    RecipeResult firstResult = recipe.getRecipeResults().get(0);
                    if (firstResult.getResultType() == ResultType.ITEM) {
                        itemBuilder.stack(new ItemBuilder(firstResult.getItemStack().clone())
                                .setLore(lore)
                                .wrap()
                        );
                    } else {
                        itemBuilder.changeItem(itemStack -> itemStack.setType(Material.PAPER));
                    }
                }
                itemBuilder.addFlag(ItemFlag.HIDE_ATTRIBUTES);
                // The handler captures this recipe and page number, so each click acts on the
                // recipe shown in that slot.
                Icon.of(slot++).stack(itemBuilder::wrap).handle((icon, event) -> {
                    Player player = (Player) event.getWhoClicked();
                    if (event.getClick() == ClickType.LEFT) {
                        new ResultEditorContainer(recipe).open(player);
                    }
                    if (event.getClick() == ClickType.RIGHT) {
                        new Editor(player, recipe).handleType(EditType.ADD_REQUIRED_ITEM).ask();
                    }
                    // Shift-left click unregisters the recipe, calls remove() on it, then reopens
                    // the same page so the icon disappears.
                    if (event.getClick() == ClickType.SHIFT_LEFT) {
                        plugin.getRecipeRegistry().unregister(recipe);
                        recipe.remove();
                        new RecipesWizardContainer(page).open(player);
                    }
                }).build(this);
            }
        }
    }

}
