/*
 * Holds a named recipe's ingredient stacks and result list and writes them to the recipes config
 * under recipes.<name>; save overwrites that entry, remove deletes it, and each then writes the
 * config file.
 */
package me.velsabex.droptocraft.object;

import java.util.List;

import lombok.Data;

import me.velsabex.droptocraft.tools.config.Config;

import org.bukkit.inventory.ItemStack;

@Data
public class Recipe {

    private final String name;
    private final List<ItemStack> recipeItems;
    private final List<RecipeResult> recipeResults;

    /**
     * Results are written under keys numbered from 1 in list order, replacing the earlier list.
     */
    public void save(){
        Config.getRecipes().set("recipes."+name+".recipeItems",recipeItems.toArray(new ItemStack[0]));
        // Clearing the old results section first stops stale keys from remaining: going from three
        // results to two would otherwise leave key 3 behind.
        Config.getRecipes().remove("recipes."+name+".recipeResults");
        int i = 0;
        for (RecipeResult recipeResult : recipeResults) {
            i++;
            Config.getRecipes().set("recipes."+name+".recipeResults."+i+".type",recipeResult.getResultType().name());
            // Both command and itemStack are written for every result, whatever its type.
            Config.getRecipes().set("recipes."+name+".recipeResults."+i+".command",recipeResult.getCommand());
            Config.getRecipes().set("recipes."+name+".recipeResults."+i+".itemStack",recipeResult.getItemStack());
        }
        Config.getRecipes().saveConfig();
    }

    public void remove(){
        Config.getRecipes().remove("recipes."+name);
        Config.getRecipes().saveConfig();
    }

}
