// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Keeps only a name and aliases, unlike Bukkit.
 */
@Getter
@Setter
public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
