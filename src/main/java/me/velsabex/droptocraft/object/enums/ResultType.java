package me.velsabex.droptocraft.object.enums;

/**
 * Two constants; RecipeRegistry.init turns each stored result's type string into one of them.
 */
public enum ResultType {

    COMMAND,
    ITEM;

}
