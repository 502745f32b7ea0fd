/*
 * Drives the /dtc command on the test server as the op Steve and the plain player Alex. It checks
 * the help text, permission handling, how reload reads the animation setting, recipe creation and
 * removal with their storage in recipes.yml, and tab completion.
 */
package me.velsabex.droptocraft;

import java.util.Arrays;
import java.util.Collections;

import me.velsabex.droptocraft.object.enums.CraftAnimationType;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommandsTest extends ServerTest {

    @Test
    public void helpListsTheCommands() {
        command(steve, "dtc help");
        // Help is seven lines with the create entry third, so reordering the help lines breaks
        // this check.
        assertEquals(7, steve.getReceived().size());
        assertEquals("§e/dtc create (recipe name) §7- §fstart the recipe creation process", steve.getReceived().get(2));
    }

    @Test
    public void subcommandsNeedThePermission() {
        // Alex lacks the permission, so every subcommand must answer with nothing at all, not even
        // an error.
        for (String line : Arrays.asList("dtc help", "dtc reload", "dtc create x", "dtc remove x", "dtc editor")) {
            command(alex, line);
            assertEquals(line, Collections.emptyList(), alex.getReceived());
        }
        assertNull(alex.getOpenInventory());
        // Without the permission, tab completion gives null rather than an empty list.
        assertNull(server.tabComplete(alex, "dtc "));
    }

    @Test
    public void reloadTakesTheAnimationInAnyCaseAndFallsBackToDefault() throws Exception {
        // The value is lower case, yet it still maps to LIGHTNING, so matching ignores case.
        write("config.yml", "craft-animation: lightning");
        command(steve, "dtc reload");
        assertEquals(CraftAnimationType.LIGHTNING, plugin.getCraftAnimationType());
        assertEquals(Collections.singletonList("§eConfiguration successfully reloaded!"), steve.getReceived());

        // glow names no animation type, so reload falls back to DEFAULT and logs an error followed
        // by the list of valid types.
        write("config.yml", "craft-animation: glow");
        // Cleared so that the error is the first console line from this reload.
        server.getConsole().getReceived().clear();
        // droptocraft works as a second label for the same command.
        command(steve, "droptocraft reload");
        assertEquals(CraftAnimationType.DEFAULT, plugin.getCraftAnimationType());
        assertEquals("[DropToCraft] §e[ERROR] Invalid animation type found on config, using DEFAULT.", server.getConsole().getReceived().get(0));
        assertTrue(server.getConsole().getReceived().get(1).endsWith("[NONE, DEFAULT, FLOATING_ITEM, LIGHTNING, EXPLOSION]"));
    }

    @Test
    public void createOpensTheEditorAndStoresWhatIsLeftInIt() throws Exception {
        // The name contains a space; every word after create forms the recipe name.
        command(steve, "dtc create iron sword");
        assertEquals("Insert required items here", title(steve));
        // The recipe is registered as soon as the editor opens, before any item is placed.
        assertTrue(plugin.getRecipeRegistry().find("iron sword").isPresent());
        steve.setCursor(new ItemStack(Material.DIAMOND, 3));
        server.click(steve, 4, ClickType.LEFT);
        // Closing the editor stores what is left in it, both in the registry and in recipes.yml.
        steve.closeInventory();
        assertEquals(Collections.singletonList(new ItemStack(Material.DIAMOND, 3)), plugin.getRecipeRegistry().find("iron sword").get().getRecipeItems());
        assertTrue(read("recipes.yml").contains("iron sword:\n    recipeItems:\n    - ==: org.bukkit.inventory.ItemStack\n      type: DIAMOND\n      amount: 3\n"));
    }

    @Test
    public void createRefusesNoNameANameInUseAndTheConsole() {
        command(steve, "dtc create");
        assertEquals(Collections.singletonList("§cUse /dtc create (recipe name)."), steve.getReceived());
        create("gem");
        command(steve, "dtc create gem");
        assertEquals(Collections.singletonList("§cYou can't use this name again."), steve.getReceived());
        assertNull(steve.getOpenInventory());
        // Console lines are checked from the end, because start-up messages come first.
        server.dispatch(server.getConsole(), "dtc create other");
        server.dispatch(server.getConsole(), "dtc editor");
        assertEquals(Collections.nCopies(2, "§cThis command isn't available for console!"), server.getConsole().getReceived().subList(server.getConsole().getReceived().size() - 2, server.getConsole().getReceived().size()));
        assertFalse(plugin.getRecipeRegistry().find("other").isPresent());
    }

    @Test
    public void removeTakesTheRecipeOutOfTheRegistryAndStorage() throws Exception {
        create("iron sword", new ItemStack(Material.DIAMOND));
        // The console may remove recipes, unlike create and editor.
        server.dispatch(server.getConsole(), "dtc remove iron sword");
        assertEquals("§eRecipe removed successfuly.", server.getConsole().getReceived().get(server.getConsole().getReceived().size() - 1));
        assertFalse(plugin.getRecipeRegistry().find("iron sword").isPresent());
        // The recipes section is emptied but kept.
        assertEquals("recipes: {}\n", read("recipes.yml"));
        command(steve, "dtc remove iron sword");
        assertEquals(Collections.singletonList("§cThere's not a recipe called 'iron sword'."), steve.getReceived());
        // The restart reloads from disk, which shows that the removal was saved.
        restart();
        assertFalse(plugin.getRecipeRegistry().find("iron sword").isPresent());
    }

    @Test
    public void tabCompletesSubcommandsAndRecipeNames() {
        // R matches reload and remove, so the prefix is compared without case.
        assertEquals(Arrays.asList("reload", "remove"), server.tabComplete(steve, "dtc R"));
        // Subcommands come back in alphabetical order.
        assertEquals(Arrays.asList("create", "editor", "help", "reload", "remove"), server.tabComplete(steve, "dtc "));
        create("gem");
        create("apple");
        create("grape");
        // After remove, recipe names are offered by prefix: g gives gem and grape, not apple.
        assertEquals(Arrays.asList("gem", "grape"), server.tabComplete(steve, "dtc remove g"));
    }
}
