// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.configuration.file;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Keeps only the header and copyDefaults options; Bukkit also has pathSeparator and copyHeader.
 */
@Getter
@Accessors(fluent = true)
public class YamlConfigurationOptions {

    private String header;
    private boolean copyDefaults;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }
}
