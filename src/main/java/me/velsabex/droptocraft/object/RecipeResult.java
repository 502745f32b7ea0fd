/*
 * One recipe outcome: the result type is fixed at construction, while command and item stack stay
 * settable.
 */
package me.velsabex.droptocraft.object;

import lombok.Data;

import me.velsabex.droptocraft.object.enums.ResultType;

import org.bukkit.inventory.ItemStack;

@Data
public class RecipeResult {

    private final ResultType resultType;
    private String command;
    private ItemStack itemStack;

}
