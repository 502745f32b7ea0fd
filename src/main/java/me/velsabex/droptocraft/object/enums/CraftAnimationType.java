/*
 * Named constants that Util.isValidEnum checks strings against by exact name.
 */
package me.velsabex.droptocraft.object.enums;

public enum CraftAnimationType {

    NONE,
    DEFAULT,
    FLOATING_ITEM,
    LIGHTNING,
    EXPLOSION;

}
