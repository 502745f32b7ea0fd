// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

public enum ChatColor {

    /**
     * Only YELLOW here, unlike Bukkit's full set.
     */
    YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
