/*
 * Sends drop and chat events from players with a registered editor to that editor's consumers, so
 * input given while editing feeds the edit instead of the world or public chat.
 */
package me.velsabex.droptocraft.listeners;

import me.velsabex.droptocraft.dao.EditorDao;
import me.velsabex.droptocraft.object.Editor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class EditorListener implements Listener {

    EditorDao editorDao;

    public EditorListener() {
        this.editorDao = EditorDao.getDao();
    }

    @EventHandler
    void onItemDrop(PlayerDropItemEvent e){
        Player player = e.getPlayer();
        Editor editor = editorDao.get(player);
        //Check if player is on edition mode
        if(editor==null){
            return;
        }
        if(editor.getDropItemConsumer()!=null){
            editor.getDropItemConsumer().accept(e);
        }
        // The dropped entity is removed even when no drop consumer is set, so an editing player
        // never leaves the item on the ground.
        e.getItemDrop().remove();
    }

    @EventHandler
    void onChat(AsyncPlayerChatEvent e){
        Player player = e.getPlayer();
        Editor editor = editorDao.get(player);
        //Check if player is on edition mode
        if(editor==null){
            return;
        }
        //Checking if the message is "cancel" to abort
        if(e.getMessage().equalsIgnoreCase("cancel")){
            // Typing cancel in any letter case ends the edit without reaching the chat consumer.
            editorDao.cancel(player);
            e.setCancelled(true);
            return;
        }
        if(editor.getChatConsumer()!=null){
            editor.getChatConsumer().accept(e);
        }
        // The message is cancelled either way, so edit input never appears in public chat.
        e.setCancelled(true);
    }
}
