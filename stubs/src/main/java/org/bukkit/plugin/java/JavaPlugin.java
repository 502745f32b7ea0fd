// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Reads its plugin.yml through its own class loader; its data folder is plugins/(name) in the
 * server's folder.
 */
@Getter
public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    public JavaPlugin() {
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dataFolder = new File(Bukkit.getServer().getFolder(), "plugins/" + getName());
        logger = Logger.getLogger(getName());
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        // Gives null when no plugin matches; Bukkit throws instead.
        return type.cast(Bukkit.getServer().getPlugins().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getCommand(name, this);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // An existing file is skipped here without the warning Bukkit logs.
        if (file.exists() && !replace) return;
        // A missing resource fails on the null stream, not with Bukkit's IllegalArgumentException.
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream(path)) {
            file.getParentFile().mkdirs();
            Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot save " + path, e);
        }
    }
}
