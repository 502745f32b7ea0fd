// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.event.inventory;

public enum ClickType {

    LEFT, RIGHT, SHIFT_LEFT

}
