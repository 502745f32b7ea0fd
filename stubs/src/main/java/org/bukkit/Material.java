// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit;

public enum Material {

    ARROW, BARRIER, PAPER, NETHER_STAR, WEB, DIAMOND, STICK, GOLD_INGOT

}
