/*
 * Exercises the in-game editors: the wizard that pages through stored recipes, the requirements
 * editor, the result editor, and the chat and drop sessions they start. Each test checks the open
 * inventory and what survives a restart. filled counts the non-null slots of an inventory's
 * contents.
 */
package me.velsabex.droptocraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.velsabex.droptocraft.dao.EditorDao;
import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.RecipeResult;
import me.velsabex.droptocraft.object.enums.ResultType;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EditingTest extends ServerTest {

    private long filled(ItemStack[] contents) {
        return Arrays.stream(contents).filter(item -> item != null).count();
    }

    @Test
    public void wizardPagesHold45RecipesAndShowAPlaceholderWhenEmpty() {
        command(steve, "dtc editor");
        // With no recipes, the wizard shows a cobweb placeholder at slot 22, and only two slots
        // are filled.
        assertEquals(Material.WEB, contents(steve)[22].getType());
        assertEquals(2, filled(contents(steve)));
        // Forty-six recipes, one more than a page holds.
        for (int i = 0; i < 46; i++) create("recipe " + i);

        command(steve, "dtc editor");
        assertEquals("Recipes Wizard", title(steve));
        assertEquals(46, filled(contents(steve)));
        assertNull(contents(steve)[48]);
        // Slot 50 moves to the next page, which holds only recipe 45; on the first page, slot 48
        // is empty.
        server.click(steve, 50, ClickType.LEFT);
        assertEquals(3, filled(contents(steve)));
        assertTrue(contents(steve)[0].getItemMeta().getLore().contains("§7Name: §erecipe 45"));
        // A second click on 50 does not move past the last page with items.
        server.click(steve, 50, ClickType.LEFT);
        assertNotNull(contents(steve)[0]);
        // Slot 48 goes back to the first page.
        server.click(steve, 48, ClickType.LEFT);
        assertEquals(46, filled(contents(steve)));
    }

    @Test
    public void wizardClicksEditAndRemoveRecipes() throws Exception {
        storeGem();
        create("empty");
        create("spoken");
        // spoken gets a command result in memory, added directly to the registered recipe.
        Recipe spoken = plugin.getRecipeRegistry().find("spoken").get();
        RecipeResult say = new RecipeResult(ResultType.COMMAND);
        say.setCommand("say hi");
        spoken.getRecipeResults().add(say);

        command(steve, "dtc editor");
        // Icon types follow the results: gem's gold ingot, a barrier for empty with no results,
        // and paper for spoken, whose only result is a command.
        assertEquals(Arrays.asList(Material.GOLD_INGOT, Material.BARRIER, Material.PAPER),
                Arrays.asList(contents(steve)[0].getType(), contents(steve)[1].getType(), contents(steve)[2].getType()));
        // A left click opens the result editor; slot 12 there leads back to the wizard.
        server.click(steve, 0, ClickType.LEFT);
        assertEquals("Result editor", title(steve));
        server.click(steve, 12, ClickType.LEFT);
        assertEquals("Recipes Wizard", title(steve));
        // A right click opens the requirements editor with the stored items, so gem's two sticks
        // are in slot 1.
        server.click(steve, 0, ClickType.RIGHT);
        assertEquals("Insert required items here", title(steve));
        assertEquals(new ItemStack(Material.STICK, 2), contents(steve)[1]);
        steve.closeInventory();

        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.SHIFT_LEFT);
        assertEquals(3, filled(contents(steve)));
        // empty is gone and spoken now comes before gem, so after the requirements editor closed,
        // the recipe at slot 0 that shift-left removed was empty.
        assertEquals(Arrays.asList("spoken", "gem"), new ArrayList<>(plugin.getRecipeRegistry().getAll().keySet()));
        restart();
        // After a restart, the order follows recipes.yml instead.
        assertEquals(Arrays.asList("gem", "spoken"), new ArrayList<>(plugin.getRecipeRegistry().getAll().keySet()));
    }

    @Test
    public void requirementsEditorKeepsAFourteenthItemOffTheApplySlot() {
        // Stacks of 1 to 14 sticks; create puts the fourteenth at slot 14 and skips slot 13.
        ItemStack[] sticks = new ItemStack[14];
        for (int i = 0; i < sticks.length; i++) sticks[i] = new ItemStack(Material.STICK, i + 1);
        create("pile", sticks);
        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.RIGHT);
        // Slot 13 still shows the nether star when the editor reopens.
        assertEquals(Material.NETHER_STAR, contents(steve)[13].getType());
        steve.closeInventory();
        // All 14 stacks are stored in order when the editor closes.
        assertEquals(Arrays.asList(sticks), plugin.getRecipeRegistry().find("pile").get().getRecipeItems());
    }

    @Test
    public void resultEditorAddsAndRemovesResultsAndEveryEditIsStored() throws Exception {
        create("gem", new ItemStack(Material.DIAMOND), new ItemStack(Material.STICK, 2));
        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.LEFT);
        // A left click on 13 starts an item session, and the next drop becomes a result.
        server.click(steve, 13, ClickType.LEFT);
        server.drop(steve, new ItemStack(Material.GOLD_INGOT));
        // Results fill the slots in order: ingot at 0, arrow at 1, command at 2.
        assertEquals(Material.GOLD_INGOT, contents(steve)[0].getType());
        server.click(steve, 13, ClickType.LEFT);
        server.drop(steve, new ItemStack(Material.ARROW));
        // A right click starts a command session, and the next chat line becomes the command.
        server.click(steve, 13, ClickType.RIGHT);
        server.chat(steve, "say {p} crafted");
        assertEquals("§eCommand: say {p} crafted", contents(steve)[2].getItemMeta().getDisplayName());
        // The session ends once its input is taken.
        assertFalse(EditorDao.getDao().has(steve));

        // Nothing was saved by hand, so this restart shows that each edit reached recipes.yml.
        restart();
        Recipe gem = plugin.getRecipeRegistry().find("gem").get();
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.STICK, 2)), gem.getRecipeItems());
        assertEquals(3, gem.getRecipeResults().size());
        assertEquals("say {p} crafted", gem.getRecipeResults().get(2).getCommand());

        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.LEFT);
        // A left click on a result removes it, and the arrow moves up to slot 0.
        server.click(steve, 0, ClickType.LEFT);
        assertEquals(Material.ARROW, contents(steve)[0].getType());
        restart();
        assertEquals(2, plugin.getRecipeRegistry().find("gem").get().getRecipeResults().size());
        // With the ingot removed, the command is now the second result.
        assertEquals(ResultType.COMMAND, plugin.getRecipeRegistry().find("gem").get().getRecipeResults().get(1).getResultType());
    }

    @Test
    public void sessionsSwallowChatAndDropsUntilCancelled() {
        create("gem");
        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.LEFT);
        server.click(steve, 13, ClickType.RIGHT);
        server.drop(steve, new ItemStack(Material.DIAMOND));
        // The session takes the drop, so no item entity appears.
        assertEquals(Collections.emptyList(), server.getWorld().getEntities());

        command(steve, "dtc editor");
        server.click(steve, 0, ClickType.LEFT);
        server.click(steve, 13, ClickType.LEFT);
        server.chat(steve, "say hi");
        // Chat during the session reaches no other player and adds no result.
        assertEquals(Collections.emptyList(), alex.getReceived());
        assertEquals(Collections.emptyList(), plugin.getRecipeRegistry().find("gem").get().getRecipeResults());
        // Commands still work during a session; this also clears Steve's messages for the check
        // below.
        command(steve, "dtc help");
        // CANCEL ends the session with a confirmation, and after that chat reaches other players
        // again.
        server.chat(steve, "CANCEL");
        assertEquals("§eOperation successfuly canceled.", steve.getReceived().get(steve.getReceived().size() - 1));
        server.chat(steve, "hello");
        assertEquals(Collections.singletonList("<Steve> hello"), alex.getReceived());
    }
}
