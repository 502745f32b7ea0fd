/*
 * Checks a first enable: config.yml is created, recipes.yml holds an empty section, the bStats
 * config appears, the start banner is logged, and a bare /dtc shows a short help even to Alex.
 * After that, a stored gem recipe is loaded back with its items and results in order.
 */
package me.velsabex.droptocraft;

import java.io.File;
import java.util.Arrays;

import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.enums.ResultType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ServerTest {

    @Test
    public void enablesAndLoadsStoredRecipes() throws Exception {
        assertTrue(data("config.yml").exists());
        assertEquals("recipes: {}\n", read("recipes.yml"));
        assertTrue(new File(folder.getRoot(), "plugins/bStats/config.yml").exists());
        assertTrue(server.getConsole().getReceived().contains("[DropToCraft] §e By: Vantor - v1.0"));
        command(alex, "dtc");
        assertEquals(Arrays.asList("", "§eHelp - DropToCraft v1.0", "§eUse §6/dtc help §eto see the command list.", ""), alex.getReceived());

        storeGem();
        Recipe gem = plugin.getRecipeRegistry().find("gem").get();
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.STICK, 2)), gem.getRecipeItems());
        // The result keys 1 and 2 in the YAML load as list indexes 0 and 1.
        assertEquals(ResultType.ITEM, gem.getRecipeResults().get(0).getResultType());
        assertEquals(new ItemStack(Material.GOLD_INGOT), gem.getRecipeResults().get(0).getItemStack());
        assertEquals("say {p} crafted a gem", gem.getRecipeResults().get(1).getCommand());
    }
}
