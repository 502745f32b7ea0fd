/*
 * Builds the /dtc command for the plug-in when init runs; instances come only from the static of
 * factory.
 */
package me.velsabex.droptocraft.registry;

import lombok.RequiredArgsConstructor;

import me.velsabex.droptocraft.DropToCraft;
import me.velsabex.droptocraft.commands.DTCCommand;

@RequiredArgsConstructor(staticName = "of")
public class CommandRegistry {

    private final DropToCraft plugin;

    public void init() {
        new DTCCommand(plugin).build();
    }

}
