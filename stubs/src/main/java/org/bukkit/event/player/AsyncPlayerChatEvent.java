// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.event.player;

import lombok.Data;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

@Data
public class AsyncPlayerChatEvent extends Event implements Cancellable {

    private final Player player;
    private final String message;
    private boolean cancelled;
}
