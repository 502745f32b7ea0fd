// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    boolean isEnabled();

    Logger getLogger();
}
