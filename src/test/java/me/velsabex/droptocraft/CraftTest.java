/*
 * Stores the gem recipe, drops its items as Alex, and checks what is left in the world, which
 * commands ran and what the chosen animation logged. world() renders the entities as strings such
 * as "item GOLD_INGOT x1". The craft helper writes the animation before storeGem, whose restart
 * makes the new setting take effect.
 */
package me.velsabex.droptocraft;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CraftTest extends ServerTest {

    private List<String> world() {
        return server.getWorld().getEntities().stream().map(Entity::toString).collect(Collectors.toList());
    }

    /**
     * Stores the gem recipe with the animation, drops its items as Alex and waits 20 ticks.
     */
    private void craft(String animation) throws Exception {
        write("config.yml", "craft-animation: " + animation);
        storeGem();
        server.drop(alex, new ItemStack(Material.DIAMOND));
        server.drop(alex, new ItemStack(Material.STICK, 2));
        // The log is cleared after the drops, so only the craft's lines remain.
        server.getLog().clear();
        server.tick(20);
    }

    @Test
    public void matchingDropsCraftTheItemAndCommandResults() throws Exception {
        craft("none");
        // Both dropped stacks are gone and only the ingot result remains.
        assertEquals(Collections.singletonList("item GOLD_INGOT x1"), world());
        // {p} in the stored command was replaced by the dropping player's name.
        assertTrue(server.getDispatched().contains("say Alex crafted a gem"));
        // With none, no sound is logged.
        assertTrue(server.getLog().stream().noneMatch(line -> line.contains("sound")));
    }

    @Test
    public void setsThatMatchNoRecipeCraftNothing() throws Exception {
        storeGem();
        server.drop(alex, new ItemStack(Material.DIAMOND));
        server.tick(20);
        server.drop(alex, new ItemStack(Material.STICK, 2));
        server.drop(alex, new ItemStack(Material.ARROW));
        server.tick(40);
        // Three items remain, so neither the lone diamond nor the later sticks with the arrow
        // produced a craft.
        assertEquals(3, world().size());
        assertFalse(world().contains("item GOLD_INGOT x1"));
    }

    @Test
    public void aPlayerInASessionIsSkipped() throws Exception {
        storeGem();
        server.drop(alex, new ItemStack(Material.DIAMOND));
        server.tick(20);
        // Steve opens the wizard and the result editor of the first recipe, then right-clicks slot
        // 13 to start a command session; the sticks he drops are taken by that session and never
        // reach the ground.
        server.dispatch(steve, "dtc editor");
        server.click(steve, 0, ClickType.LEFT);
        server.click(steve, 13, ClickType.RIGHT);
        server.drop(steve, new ItemStack(Material.STICK, 2));
        server.tick(20);
        assertEquals(Collections.singletonList("item DIAMOND x1"), world());
        // No craft command was run.
        assertTrue(server.getDispatched().stream().noneMatch(line -> line.startsWith("say")));
    }

    @Test
    public void eachAnimationShowsTheResult() throws Exception {
        craft("default");
        // The default animation plays a pickup sound at the drop spot.
        assertTrue(server.getLog().contains("[world] sound ITEM_PICKUP at 0.0, 64.0, 0.0"));
        // An upper-case value works as well as a lower-case one.
        craft("LIGHTNING");
        assertTrue(server.getLog().contains("[world] lightning at 0.0, 64.0, 0.0"));
        craft("explosion");
        assertTrue(server.getLog().contains("[world] effect EXPLOSION_LARGE at 0.0, 64.0, 0.0"));
        assertTrue(server.getLog().contains("[world] sound EXPLODE at 0.0, 64.0, 0.0"));
        // storeGem restarts the server, so only the last craft's ingot is in the world.
        assertEquals(Collections.singletonList("item GOLD_INGOT x1"), world());
    }

    @Test
    public void floatingItemRisesOnAnArmorStandAndCanBePickedUpAtTheEnd() throws Exception {
        craft("floating_item");
        // The armor stand is spawned first (entity 0) and the result item second.
        assertEquals("[world] armor stand spawned at 0.0, 64.0, 0.0", server.getLog().get(0));
        assertFalse(((CraftServer.CraftArmorStand) server.getWorld().getEntities().get(0)).isVisible());
        Item result = (Item) server.getWorld().getEntities().get(1);
        // The maximum pickup delay keeps the item from being taken while it rises.
        assertEquals(Integer.MAX_VALUE, result.getPickupDelay());
        server.tick(20);
        // After 20 more ticks the flame trail is logged 0.03 blocks above the start.
        assertTrue(server.getLog().contains("[world] 30 FLAME particles at 0.0, 64.03, 0.0"));
        server.tick(30);
        // Fifty ticks past the craft wait, the item is more than 1.5 blocks higher.
        assertTrue(result.getLocation().getY() > 65.5);
        assertEquals(Collections.singletonList("item GOLD_INGOT x1"), world());
        // The stand is gone and the delay is back to 0, so the item can now be picked up.
        assertEquals(0, result.getPickupDelay());
    }
}
