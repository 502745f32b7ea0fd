/*
 * Turns item drops into crafting. One second after a player drops an item, the dropped item and
 * any item entities near it are matched against the recipe registry. On a match, item results are
 * spawned, command results are run from the console, and every gathered item is removed. Item
 * results appear at the triggering drop's location in the style set by the plugin's craft
 * animation type. The floating style carries the result upward on an invisible armor stand before
 * releasing it. Players with a registered editor are skipped, leaving their drops to
 * EditorListener.
 */
package me.velsabex.droptocraft.listeners;

import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.comp.SoundComp;
import me.velsabex.droptocraft.dao.EditorDao;
import me.velsabex.droptocraft.object.Recipe;
import me.velsabex.droptocraft.object.RecipeResult;
import me.velsabex.droptocraft.tools.util.ReflectionUtils;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemDropListener implements Listener {

    private final DropToCraft plugin;

    @EventHandler(priority = EventPriority.MONITOR)
    void onDrop(PlayerDropItemEvent e){
        //If player is on edition mode ignore listener
        EditorDao editorDao = EditorDao.getDao();
        if(editorDao.has(e.getPlayer())){
            return;
        }
        // The task runs 1*20 ticks later (one second at 20 ticks per second), so the items are
        // gathered around where the drop has come to rest.
        new BukkitRunnable(){
            @Override
            public void run() {
                //Get nearby items
                List<Entity> nearbyItems = e.getItemDrop().getNearbyEntities(2,2,2).stream()
                        .filter(entity -> entity instanceof Item)
                        .collect(Collectors.toList());

                // The triggering drop is placed first, so index 0 below is its location;
                // getNearbyEntities leaves out the entity it is called on, so it is not added
                // twice.
                List<Item> droppedItems = Lists.newArrayList(e.getItemDrop());
                nearbyItems.forEach(entity -> droppedItems.add((Item) entity));

                List<ItemStack> itemStacks = Lists.newArrayList();
                droppedItems.forEach(item -> itemStacks.add(item.getItemStack()));
                // Every item within the 2-block box is part of this list, including items lying
                // there that were not meant for crafting.
                Optional<Recipe> byRequirements = plugin.getRecipeRegistry().findByRequirements(itemStacks);
                byRequirements.ifPresent(recipe -> {
                    for (RecipeResult recipeResult : recipe.getRecipeResults()) {
                        switch (recipeResult.getResultType()){
                            case ITEM:
                                handleDrop(droppedItems.get(0).getLocation(),recipeResult.getItemStack());
                                break;
                            case COMMAND:
                                // {p} in the stored command becomes the dropping player's name,
                                // e.g. "give {p} diamond" for a player named Builder runs "give
                                // Builder diamond".
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                                        recipeResult.getCommand().replace("{p}",e.getPlayer().getName()));
                                break;
                        }
                    }
                    //Remove crafting items
                    droppedItems.forEach(Entity::remove);
                    droppedItems.clear();
                });
            }
        }.runTaskLater(plugin,1*20);
    }



    private void handleDrop(Location loc, ItemStack itemStack) {
        // Every type except FLOATING_ITEM drops the result straight at loc; FLOATING_ITEM spawns
        // it inside the animation instead.
        switch (plugin.getCraftAnimationType()){

            case NONE:
                loc.getWorld().dropItem(loc,itemStack);
                break;
            case DEFAULT:
                //Drop crafted item and play sound
                loc.getWorld().dropItem(loc,itemStack);
                loc.getWorld().playSound(loc, SoundComp.ITEM_PICKUP.sound(),1F,0F);
                break;
            case FLOATING_ITEM:
                //Play floating item animation
                floatingItemAnimation(loc,itemStack);
                break;
            case EXPLOSION:
                //Drop item and explode
                loc.getWorld().dropItem(loc,itemStack);
                ReflectionUtils.explode(loc);
                loc.getWorld().playSound(loc, SoundComp.EXPLODE.sound(),1F,-5F);
                break;
            case LIGHTNING:
                //Drop item and strike lightning
                loc.getWorld().dropItem(loc,itemStack);
                loc.getWorld().strikeLightningEffect(loc);
                break;
        }
    }

    /**
     * The result is dropped with a pickup delay of Integer.MAX_VALUE and mounted on an invisible,
     * gravity-free marker stand, so it cannot be collected while it rises.
     */
    private void floatingItemAnimation(Location loc,ItemStack item) {
        //Create armorstand and item markers
        final ArmorStand armorStand = (ArmorStand) loc.getWorld().spawnEntity(
                loc, EntityType.ARMOR_STAND);
        Item droppedItem = loc.getWorld().dropItem(loc, item);
        droppedItem.setPickupDelay(Integer.MAX_VALUE);
        armorStand.setVisible(false);
        armorStand.setGravity(false);
        armorStand.setPassenger(droppedItem);
        armorStand.setMarker(true);
        // The timer starts after 20 ticks and then runs every tick; offset grows by .03 per run,
        // so about ten runs pass before the else branch ends it.
        new BukkitRunnable() {
            double offset = 0;
            @Override
            public void run() {
                if(offset < .3){
                    offset+=.03;
                    // offset is cumulative and added to the stand's current Y, which already holds
                    // earlier raises, so the climb speeds up: .03, then .06, then .09, for roughly
                    // 1.65 blocks after ten steps.
                    Location location = new Location(armorStand.getWorld(),
                            armorStand.getLocation().getX(),
                            armorStand.getLocation().getY()+offset,
                            armorStand.getLocation().getZ(),
                            0, 0);
                    //Stop the flame effect shortly before the top is reached
                    if(offset < .27){
                        location.getWorld().spigot().playEffect(location, Effect.FLAME, 2, 1, 0.0f, 0.0f, 0.0f, 0.0f, 30, 100);
                    }
                    try {
                        //Using method reflection to modify armorstand location
                        Object entityArmorstand = armorStand.getClass().getMethod("getHandle")
                                .invoke(armorStand);
                        Method setLocation = entityArmorstand.getClass().getMethod("setLocation",
                                double.class, double.class, double.class, float.class, float.class);
                        setLocation.invoke(entityArmorstand,
                                armorStand.getLocation().getX(),
                                armorStand.getLocation().getY()+offset,
                                armorStand.getLocation().getZ(),
                                0, 0);
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        // A failed reflective move is only printed; the task keeps running, so
                        // offset still advances and the animation still ends.
                        e.printStackTrace();
                    }
                } else {
                    // This stops the timer; the follow-up task, 15 ticks later, removes the stand
                    // and sets the pickup delay to 0 so the result can finally be collected.
                    cancel();
                    //Remove armorstand and item
                    new BukkitRunnable(){
                        @Override
                        public void run() {
                            armorStand.remove();
                            droppedItem.setPickupDelay(0);
                        }
                    }.runTaskLater(plugin,15);
                }
            }
        }.runTaskTimer(plugin, 1*20, 1);
    }

    /**
     * The plugin supplies the recipe registry, the animation type and the owner for every
     * scheduled task.
     */
    public ItemDropListener(DropToCraft plugin) {
        this.plugin = plugin;
    }
}
