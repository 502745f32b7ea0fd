/*
 * Holds one player's in-progress edit of a recipe. handleType prepares the input handler for the
 * chosen edit type, and ask then prompts the player and registers the editor so EditorListener
 * forwards their drops or chat. Item and command results are appended to the recipe, saved, the
 * results container is reopened, and the editor is unregistered. Required-item edits open the
 * requirements container directly and are never registered.
 */
package me.velsabex.droptocraft.object;

import java.util.function.Consumer;

import lombok.Getter;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.containers.RequirementsEditorContainer;
import me.velsabex.droptocraft.containers.ResultEditorContainer;
import me.velsabex.droptocraft.dao.EditorDao;
import me.velsabex.droptocraft.object.enums.EditType;
import me.velsabex.droptocraft.object.enums.ResultType;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class Editor {

    private final Player player;
    private final Recipe recipe;
    private EditType editType;
    private Consumer<PlayerDropItemEvent> dropItemConsumer;
    private Consumer<AsyncPlayerChatEvent> chatConsumer;
    private final DropToCraft plugin;

    public Editor(Player player, Recipe recipe){
        // The plugin is taken from the running plugin instance rather than passed in; it supplies
        // the recipe registry for the requirements container.
        this.plugin = JavaPlugin.getPlugin(DropToCraft.class);
        this.player = player;
        this.recipe = recipe;
    }

    public Editor handleType(EditType editType) {
        switch (editType){
            case ADD_RESULT_ITEM:
                // The dropped entity's stack becomes the result; EditorListener removes that
                // entity after this runs, so the item leaves both the inventory and the world.
                dropItemConsumer = event -> {
                    RecipeResult newResult = new RecipeResult(ResultType.ITEM);
                    newResult.setItemStack(event.getItemDrop().getItemStack());
                    recipe.getRecipeResults().add(newResult);
                    recipe.save();
                    new ResultEditorContainer(recipe).open(player);
                    EditorDao.getDao().remove(player);
                };
                break;
            case ADD_RESULT_COMMAND:
                chatConsumer = event -> {
                    RecipeResult newResult = new RecipeResult(ResultType.COMMAND);
                    // The whole chat message is stored as typed; {p} is only replaced when
                    // ItemDropListener runs the command.
                    newResult.setCommand(event.getMessage());
                    recipe.getRecipeResults().add(newResult);
                    recipe.save();
                    new ResultEditorContainer(recipe).open(player);
                    EditorDao.getDao().remove(player);
                };
                break;
            case ADD_REQUIRED_ITEM:
                new RequirementsEditorContainer(recipe,plugin.getRecipeRegistry()).open(player);
                break;
        }
        // editType is set only here, and ask switches on it, so handleType must be called before
        // ask.
        this.editType = editType;
        return this;
    }

    public void ask(){
        // Any earlier editor for this player is dropped first, so a new prompt replaces an
        // unfinished edit.
        if(EditorDao.getDao().get(player)!=null){
            EditorDao.getDao().remove(player);
        }
        switch (editType){
            case ADD_RESULT_ITEM:
                player.sendMessage("§ePlease hold the item you want to add to the recipe list then press Q to confirm.");
                break;
            case ADD_RESULT_COMMAND:
                player.sendMessage("§ePlease type on chat the command you want to add to the recipe result list.");
                player.sendMessage("§eYou can use the §l{p} §evariable to get the player name.");
                break;
            case ADD_REQUIRED_ITEM:
                // Returns without registering, because required items are edited through the
                // container opened in handleType rather than through drops or chat.
                return;
        }
        EditorDao.getDao().add(this);
        player.sendMessage("§e§lIf you want to cancel this operation, type 'cancel' on chat.");
    }
}
