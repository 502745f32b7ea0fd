package me.velsabex.droptocraft.tools.command;

import lombok.RequiredArgsConstructor;

import org.bukkit.command.CommandSender;

/**
 * Bound to one sender; every message goes back to it.
 */
@RequiredArgsConstructor
public class CommandError {

    private final CommandSender sender;

    /**
     * Returns true, so that onCommand can end as handled.
     */
    public boolean send(String message) {
        sender.sendMessage(message);
        return true;
    }

}
