/*
 * Keeps one shared registry of active editors keyed by player, reached through getDao; listeners
 * look editors up by player, and cancel drops the player's entry before telling them.
 */
package me.velsabex.droptocraft.dao;

import me.velsabex.droptocraft.object.Editor;
import me.velsabex.droptocraft.object.abstracts.Dao;

import org.bukkit.entity.Player;

public class EditorDao extends Dao<Player,Editor> {

    private static final EditorDao dao = new EditorDao();

    @Override
    public void add(Editor editor) {
        // Adds the editor under its own player, so each player holds at most the one editor stored
        // under that key.
        this.add(editor.getPlayer(), editor);
    }

    @Override
    public void remove(Player player) {
        this.delete(player);
    }

    public void cancel(Player player){
        this.remove(player);
        player.sendMessage("§eOperation successfuly canceled.");
    }

    public static EditorDao getDao(){
        return dao;
    }
}
