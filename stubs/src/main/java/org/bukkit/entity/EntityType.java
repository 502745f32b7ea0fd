// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.entity;

public enum EntityType {

    ARMOR_STAND

}
