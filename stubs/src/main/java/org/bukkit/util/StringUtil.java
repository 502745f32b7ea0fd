// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.util;

import java.util.Collection;

public class StringUtil {

    /**
     * Null arguments skip Bukkit's IllegalArgumentException checks.
     */
    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        for (String original : originals) {
            if (original.regionMatches(true, 0, token, 0, token.length())) collection.add(original);
        }
        return collection;
    }
}
