// Stand-in of the Bukkit 1.8.8 server for this project: one world, a tick clock, commands, events,
// players acting from the console or a test, and every message and world event printed.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class CraftServer {

    private final File folder;
    private final CraftWorld world = new CraftWorld();
    private final Location spawn = new Location(world, 0, 64, 0);
    private final Console console = new Console();
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final List<String> dispatched = new ArrayList<>();
    private long tick;

    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /**
     * Loads each plugins/*.jar in a class loader of its own.
     */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        // Plug-ins load in listing order and are enabled at once, with no dependency ordering,
        // unlike Bukkit.
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /**
     * Makes and enables the plug-in whose plugin.yml the loader holds.
     */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            String main = new PluginDescriptionFile(stream).getMain();
            JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getConstructor().newInstance();
            plugins.add(plugin);
            plugin.setEnabled(true);
            return plugin;
        }
    }

    public void stop() {
        plugins.forEach(plugin -> plugin.setEnabled(false));
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    public void printInventory(String heading, Inventory inventory) {
        CraftInventory open = (CraftInventory) inventory;
        print(heading + " \"" + open.title + "\"");
        for (int slot = 0; slot < open.slots.length; slot++) {
            if (open.slots[slot] != null) print("  " + slot + ": " + open.slots[slot]);
        }
    }

    public CraftPlayer join(String name, boolean op) {
        CraftPlayer player = new CraftPlayer(name, op, spawn);
        players.put(name, player);
        print(name + " joined" + (op ? " as op" : ""));
        return player;
    }

    /**
     * Runs a command line such as "dtc remove iron sword": label dtc, arguments [remove, iron, sword].
     */
    public boolean dispatch(CommandSender sender, String line) {
        dispatched.add(line);
        print(sender.getName() + " issued command: /" + line);
        String[] words = line.trim().split(" +");
        Command command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        Command command = command(words[0]);
        if (!(command instanceof PluginCommand)) return null;
        return ((PluginCommand) command).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Command command(String label) {
        return pluginManager.commandMap.commands.get(label.toLowerCase());
    }

    public PluginCommand getCommand(String name, Plugin plugin) {
        Command command = command(name);
        boolean owned = command instanceof PluginCommand && ((PluginCommand) command).getPlugin() == plugin;
        return owned ? (PluginCommand) command : null;
    }

    /**
     * Everyone gets the line unless a listener cancels it.
     */
    public void chat(CraftPlayer player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        // Unlike Bukkit, the original text goes to every player on the calling thread, so a
        // listener's changes to the event's message or recipients have no effect.
        if (!event.isCancelled()) players.values().forEach(other -> other.sendMessage("<" + player.getName() + "> " + text));
    }

    public Item drop(CraftPlayer player, ItemStack stack) {
        Item item = world.dropItem(player.getLocation(), stack);
        // Cancelling the event leaves the item in the world; Bukkit would remove it and give it
        // back to the player.
        pluginManager.callEvent(new PlayerDropItemEvent(player, item));
        return item;
    }

    /**
     * Swaps the cursor with the slot unless a listener cancels the click.
     */
    public void click(CraftPlayer player, int slot, ClickType type) {
        CraftInventory inventory = (CraftInventory) player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(inventory, player, slot, type);
        pluginManager.callEvent(event);
        // Every click type swaps cursor and slot, whereas Bukkit moves, splits or collects items
        // depending on the click type.
        if (!event.isCancelled()) {
            ItemStack held = player.getCursor();
            player.setCursor(inventory.slots[slot]);
            inventory.slots[slot] = held;
        }
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Any size is accepted here, whereas Bukkit requires a multiple of 9 for chest
        // inventories.
        return new CraftInventory(holder, title, new ItemStack[size]);
    }

    public void schedule(Runnable task, long delay, long period) {
        // Tasks are keyed by the Runnable, so scheduling the same one again replaces its entry. A
        // period of 0 runs once here, where Bukkit's scheduler repeats the task every tick.
        tasks.put(task, new long[]{tick + delay, period});
    }

    /**
     * Advances the clock, running each task that falls due; a repeating one is due again a period
     * later.
     */
    public void tick(long ticks) {
        // Time advances only through this method; no clock runs 20 ticks a second.
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                long[] due = task.getValue();
                if (due[0] > tick || !tasks.containsKey(task.getKey())) continue;
                if (due[1] > 0) due[0] += due[1];
                else tasks.remove(task.getKey());
                task.getKey().run();
            }
        }
    }

    public class Console implements ConsoleCommandSender {

        @Getter
        private final List<String> received = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            received.add(message);
            print("[CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // The console passes every check here; in Bukkit, permissions that default to false
            // stay denied even for the console.
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    public static class SimpleCommandMap implements CommandMap {

        private final Map<String, Command> commands = new HashMap<>();

        @Override
        public boolean register(String fallbackPrefix, Command command) {
            // Unlike Bukkit, a later registration overwrites an earlier label, the fallback prefix
            // is ignored and no prefixed label is added.
            commands.put(command.getName().toLowerCase(), command);
            command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
            return true;
        }
    }

    public static class SimplePluginManager implements PluginManager {

        private final SimpleCommandMap commandMap = new SimpleCommandMap();
        private final Map<Method, Listener> handlers = new LinkedHashMap<>();

        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            // Only methods declared on the listener's own class count, and the plug-in is ignored.
            // Because handlers are keyed by Method, a second listener of the same class replaces
            // the first.
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) {
                    method.setAccessible(true);
                    handlers.put(method, listener);
                }
            }
        }

        /**
         * Runs the handlers of the event's type, by priority, then in the order of registration.
         */
        @Override
        public void callEvent(Event event) {
            List<Method> methods = handlers.keySet().stream()
                    .filter(method -> method.getParameterTypes()[0].isInstance(event))
                    .sorted(Comparator.comparing(method -> method.getAnnotation(EventHandler.class).priority()))
                    .collect(Collectors.toList());
            for (Method method : methods) {
                try {
                    // Unlike Bukkit, ignoreCancelled is not honoured, and a handler's exception
                    // stops dispatch and propagates instead of being logged.
                    method.invoke(handlers.get(method), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
                }
            }
        }
    }

    @Getter
    @RequiredArgsConstructor
    public static class CraftInventory implements Inventory {

        private final InventoryHolder holder;
        private final String title;
        private final ItemStack[] slots;

        @Override
        public ItemStack[] getContents() {
            return slots.clone();
        }

        @Override
        public void setItem(int slot, ItemStack item) {
            slots[slot] = item == null ? null : item.clone();
        }

        @Override
        public int getSize() {
            return slots.length;
        }
    }

    public class CraftWorld implements World {

        @Getter
        private final List<Entity> entities = new ArrayList<>();

        private <T extends CraftEntity> T spawn(T entity) {
            entities.add(entity);
            print("[world] " + entity + " spawned at " + entity.getLocation());
            return entity;
        }

        @Override
        public Item dropItem(Location location, ItemStack item) {
            return spawn(new CraftItem(location, item.clone()));
        }

        @Override
        public Entity spawnEntity(Location location, EntityType type) {
            // Always spawns an armor stand, whatever the type.
            return spawn(new CraftArmorStand(location));
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            print("[world] sound " + sound + " at " + location);
        }

        @Override
        public void strikeLightningEffect(Location location) {
            print("[world] lightning at " + location);
        }

        @Override
        public void playEffect(Location location, Effect effect, int data) {
            print("[world] effect " + effect + " at " + location);
        }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
                    print("[world] " + particleCount + " " + effect + " particles at " + location);
                }
            };
        }
    }

    @Getter
    public static class CraftEntity implements Entity {

        protected Location location;
        private Entity passenger;

        public CraftEntity(Location location) {
            this.location = location;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        /**
         * The world's other entities within the distance on each axis.
         */
        @Override
        public List<Entity> getNearbyEntities(double x, double y, double z) {
            return ((CraftWorld) getWorld()).entities.stream().filter(entity -> entity != this
                    && Math.abs(entity.getLocation().getX() - location.getX()) <= x
                    && Math.abs(entity.getLocation().getY() - location.getY()) <= y
                    && Math.abs(entity.getLocation().getZ() - location.getZ()) <= z).collect(Collectors.toList());
        }

        @Override
        public void remove() {
            if (((CraftWorld) getWorld()).entities.remove(this)) Bukkit.getServer().print("[world] " + this + " removed");
        }

        @Override
        public boolean setPassenger(Entity passenger) {
            this.passenger = passenger;
            return true;
        }
    }

    @Getter
    @Setter
    public static class CraftItem extends CraftEntity implements Item {

        private final ItemStack itemStack;
        private int pickupDelay;

        public CraftItem(Location location, ItemStack itemStack) {
            super(location);
            this.itemStack = itemStack;
        }

        @Override
        public String toString() {
            return "item " + itemStack;
        }
    }

    /**
     * Moved through its handle, itself here, which carries its passenger along.
     */
    @Getter
    @Setter
    public static class CraftArmorStand extends CraftEntity implements ArmorStand {

        private boolean visible = true, gravity = true, marker;

        public CraftArmorStand(Location location) {
            super(location);
        }

        public CraftArmorStand getHandle() {
            return this;
        }

        public void setLocation(double x, double y, double z, float yaw, float pitch) {
            location = new Location(getWorld(), x, y, z, yaw, pitch);
            if (getPassenger() != null) ((CraftEntity) getPassenger()).location = location;
            Bukkit.getServer().print("[world] " + this + " moved to " + location);
        }

        @Override
        public String toString() {
            return "armor stand";
        }
    }
}
