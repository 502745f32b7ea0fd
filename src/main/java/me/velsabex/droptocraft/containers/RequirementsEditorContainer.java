/*
 * A two-row inventory where the player places the items a recipe requires. Clicks are not
 * cancelled, so items can be moved freely, except on the Apply star in slot 13, which cancels its
 * own click and closes the inventory. On close, the inventory contents replace the recipe's
 * required items, and the recipe is re-registered and saved.
 */
package me.velsabex.droptocraft.containers;

import java.util.Arrays;
import java.util.stream.Collectors;

import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.registry.RecipeRegistry;
import me.velsabex.droptocraft.tools.container.Container;
import me.velsabex.droptocraft.tools.container.icon.Icon;
import me.velsabex.droptocraft.tools.container.size.Size;
import me.velsabex.droptocraft.tools.item.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RequirementsEditorContainer extends Container {

    public RequirementsEditorContainer(Recipe recipe, RecipeRegistry registry) {
        super("Insert required items here", Size.TWO_LINES);
        this.setCancel(false);
        Icon.of(13).stack(() -> {
            return new ItemBuilder(Material.NETHER_STAR).name("§eApply").wrap();
        }).handle((icon, event) -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
        }).build(this);

        // Existing required items are pre-filled from slot 0, skipping nulls so no gaps appear,
        // and step over the Apply star in slot 13.
        int slot = 0;
        for (ItemStack recipeItem : recipe.getRecipeItems()) {
            if (recipeItem != null) {
                if (slot == 13) slot++;
                Icon.of(slot++).stack(() -> {
                    return recipeItem;
                }).build(this);
            }
        }

        // The recipe is unregistered before its item list changes and registered again afterwards,
        // then saved, so it re-enters the registry holding the new items.
        this.handleInventoryClose(event -> {
            registry.unregister(recipe);
            recipe.getRecipeItems().clear();
            ItemStack[] contents = event.getInventory().getContents();
            // Empty slots (null) are skipped, and the Apply star is excluded by identity with slot
            // 13's stack. For example, an inventory holding a diamond in slot 0 plus the star
            // leaves just the diamond.
            recipe.getRecipeItems().addAll(Arrays.stream(contents).filter(itemStack -> itemStack != null && itemStack != contents[13]).collect(Collectors.toList()));
            registry.register(recipe);
            recipe.save();
            event.getPlayer().sendMessage("§eUpdating...");
        });
    }
}
