/*
 * isValidEnum reports whether a string exactly names a CraftAnimationType constant.
 */
package me.velsabex.droptocraft.tools.util;

import me.velsabex.droptocraft.object.enums.CraftAnimationType;

public class Util {

    public static boolean isValidEnum(String value) {
        try {
            CraftAnimationType.valueOf(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
