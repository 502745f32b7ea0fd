// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

/**
 * The name, version and main class read from a plugin.yml.
 */
@Getter
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> values = new Yaml().load(stream);
        // A missing key gives the text "null"; Bukkit throws InvalidDescriptionException instead.
        name = String.valueOf(values.get("name"));
        version = String.valueOf(values.get("version"));
        main = String.valueOf(values.get("main"));
    }
}
