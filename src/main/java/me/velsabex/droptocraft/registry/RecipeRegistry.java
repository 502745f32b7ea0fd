/*
 * Loads recipes from the "recipes" config section and keeps two lookup maps over them, one by
 * recipe name and one by the set of required items. init reads each child section, builds a
 * RecipeResult for each entry under "recipeResults", and hands each Recipe to register, which
 * fills both maps, while unregister removes from both. find and findByRequirements return an empty
 * Optional on a miss.
 */
package me.velsabex.droptocraft.registry;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.RecipeResult;
import me.velsabex.droptocraft.object.enums.ResultType;
import me.velsabex.droptocraft.tools.config.Config;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class RecipeRegistry {

    private final Map<String, Recipe> recipes;
    /**
     * Keyed by a HashSet of the items, so order and repeats are ignored: [A, A, B] and [B, A] find
     * the same recipe, and a later recipe with an equal set replaces the earlier one here.
     */
    private final Map<HashSet<ItemStack>, Recipe> requiredItemsMap;

    public RecipeRegistry() {
        this.recipes = Maps.newLinkedHashMap();
        this.requiredItemsMap = Maps.newLinkedHashMap();
    }

    /**
     * Throws if the "recipes" section is missing, or if a type is not a ResultType name. A recipe
     * stored without "recipeResults" has no results.
     */
    public RecipeRegistry init() {
        ConfigurationSection section = Config.getRecipes().getSection("recipes");
        for (String key : section.getKeys(false)) {
            ConfigurationSection recipeSection = section.getConfigurationSection(key);
            List<ItemStack> recipeItems = (List<ItemStack>) recipeSection.getList("recipeItems");
            List<RecipeResult> recipeResults = Lists.newArrayList();
            ConfigurationSection results = recipeSection.getConfigurationSection("recipeResults");
            for (String resultKey : results == null ? Sets.<String>newHashSet() : results.getKeys(false)) {
                ConfigurationSection resultsSection = results.getConfigurationSection(resultKey);
                String type = resultsSection.getString("type");
                String command = resultsSection.getString("command");
                ItemStack itemStack = resultsSection.getItemStack("itemStack");

                // valueOf needs the exact constant name, such as "ITEM". Command and itemStack are
                // both set whatever the type, and either is null when its key is absent.
                RecipeResult result = new RecipeResult(ResultType.valueOf(type));
                result.setCommand(command);
                result.setItemStack(itemStack);

                recipeResults.add(result);
            }
            Recipe recipe = new Recipe(recipeSection.getName(), recipeItems, recipeResults);
            register(recipe);
        }
        return this;
    }

    public void register(Recipe recipe) {
        recipes.put(recipe.getName(), recipe);
        // Re-registering a name replaces the entry in recipes, but the old item set stays in
        // requiredItemsMap unless the two sets are equal.
        requiredItemsMap.put(Sets.newHashSet(recipe.getRecipeItems()), recipe);
    }

    public void unregister(Recipe recipe) {
        recipes.remove(recipe.getName());
        // The set is rebuilt from the recipe's current items, so the entry is cleared only if they
        // still match what was registered.
        requiredItemsMap.remove(Sets.newHashSet(recipe.getRecipeItems()));
    }

    public Optional<Recipe> find(String identifier) {
        return Optional.ofNullable(recipes.get(identifier));
    }

    public Optional<Recipe> findByRequirements(List<ItemStack> recipeItems) {
        // Dropped items are compared as a set: position does not matter, but ItemStack equality
        // still includes each stack's amount.
        return Optional.ofNullable(requiredItemsMap.get(Sets.newHashSet(recipeItems)));
    }

    public Map<String, Recipe> getAll() {
        // A snapshot copy that cannot be modified; later register or unregister calls do not
        // change it.
        return ImmutableMap.copyOf(recipes);
    }

}
