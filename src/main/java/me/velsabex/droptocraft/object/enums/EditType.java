/*
 * Enumerates three constants, whose declared order sets each ordinal value.
 */
package me.velsabex.droptocraft.object.enums;

public enum EditType {

    ADD_RESULT_COMMAND,
    ADD_RESULT_ITEM,
    ADD_REQUIRED_ITEM;

}
