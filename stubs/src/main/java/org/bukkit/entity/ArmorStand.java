// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.entity;

public interface ArmorStand extends Entity {

    void setVisible(boolean visible);

    void setGravity(boolean gravity);

    void setMarker(boolean marker);
}
