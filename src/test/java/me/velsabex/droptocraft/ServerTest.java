/*
 * Each test gets a new server on a JUnit temporary folder: start loads the plug-in and joins Steve
 * and Alex, stop shuts it down, and restart does both so that files written in between are read on
 * enable. The helpers write and read data files, send commands with a cleared message list, read
 * the open inventory, and create recipes through the editor as Steve.
 */
package me.velsabex.droptocraft;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in as the stand-in server enables it, on a temporary folder, with an op Steve and
 * a player Alex.
 */
public abstract class ServerTest {

    /**
     * A recipe of a diamond and two sticks that gives a gold ingot and runs a command.
     */
    private static final String GEM = "recipes:\n  gem:\n    recipeItems:\n"
            + "    - {==: org.bukkit.inventory.ItemStack, type: DIAMOND, amount: 1}\n"
            + "    - {==: org.bukkit.inventory.ItemStack, type: STICK, amount: 2}\n"
            + "    recipeResults:\n"
            + "      1: {type: ITEM, itemStack: {==: org.bukkit.inventory.ItemStack, type: GOLD_INGOT, amount: 1}}\n"
            + "      2: {type: COMMAND, command: 'say {p} crafted a gem'}\n";

    /**
     * JUnit creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected CraftServer server;
    protected DropToCraft plugin;
    protected CraftPlayer steve;
    protected CraftPlayer alex;

    @Before
    public void start() throws Exception {
        server = new CraftServer(folder.getRoot());
        plugin = (DropToCraft) server.load(DropToCraft.class.getClassLoader());
        // The true flag makes Steve the op; Alex joins without it.
        steve = server.join("Steve", true);
        alex = server.join("Alex", false);
    }

    @After
    public void stop() {
        server.stop();
    }

    protected void restart() throws Exception {
        stop();
        start();
    }

    protected void storeGem() throws Exception {
        write("recipes.yml", GEM);
        // The restart makes the enabling plug-in load the recipes just written.
        restart();
    }

    protected File data(String name) {
        return new File(plugin.getDataFolder(), name);
    }

    protected void write(String name, String text) throws Exception {
        Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected String read(String name) throws Exception {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    protected void command(CraftPlayer player, String line) {
        // Cleared first, so getReceived holds only the replies to this command.
        player.getReceived().clear();
        server.dispatch(player, line);
    }

    protected ItemStack[] contents(CraftPlayer player) {
        return player.getOpenInventory().getContents();
    }

    protected String title(CraftPlayer player) {
        // Cast because the title is read from the server's own inventory class.
        return ((CraftServer.CraftInventory) player.getOpenInventory()).getTitle();
    }

    /**
     * /dtc create, then the items clicked into the editor around the Apply slot 13, then Apply.
     */
    protected void create(String name, ItemStack... items) {
        command(steve, "dtc create " + name);
        for (int slot = 0; slot < items.length; slot++) {
            steve.setCursor(items[slot]);
            // Items 0 to 12 go to slots 0 to 12, and item 13 goes to slot 14, which keeps slot 13
            // free for Apply.
            server.click(steve, slot < 13 ? slot : slot + 1, ClickType.LEFT);
        }
        server.click(steve, 13, ClickType.LEFT);
    }
}
