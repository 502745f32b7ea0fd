/*
 * Calling init on an instance made by of opens config.yml and recipes.yml into two static
 * instances, reached through getConfig and getRecipes. Each instance keeps its own file and the
 * YAML loaded from it. Reads, writes and removals change only that in-memory YAML until saveConfig
 * writes it back, and reloadConfig throws unsaved changes away by loading the file again.
 */
package me.velsabex.droptocraft.tools.config;

import java.io.File;
import java.io.IOException;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file of the data folder, copied from the jar when it is missing.
 */
@RequiredArgsConstructor(staticName = "of")
public class Config {

    /**
     * Both static fields stay null until init has run.
     */
    @Getter
    private static Config config;
    @Getter
    private static Config recipes;

    private final JavaPlugin plugin;
    private File file;
    private YamlConfiguration yaml;

    public void init() {
        config = open("config.yml");
        recipes = open("recipes.yml");
    }

    /**
     * The resource is copied from the jar only when the file is missing, so edits on disk are
     * kept; loading at once lets the getters work straight after open.
     */
    private Config open(String name) {
        Config opened = new Config(plugin);
        opened.file = new File(plugin.getDataFolder(), name);
        if (!opened.file.exists()) plugin.saveResource(name, false);
        opened.reloadConfig();
        return opened;
    }

    public void reloadConfig() {
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public ConfigurationSection getSection(String path) {
        return yaml.getConfigurationSection(path);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public void remove(String path) {
        // Setting a path to null is how Bukkit's YAML deletes a key.
        yaml.set(path, null);
    }

    public void saveConfig() {
        try {
            yaml.save(file);
        } catch (IOException e) {
            // A failed save is only printed, so the in-memory YAML stays changed and the caller
            // gets no error.
            e.printStackTrace();
        }
    }

}
