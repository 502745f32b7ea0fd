/*
 * Resolves a material whose enum name differs across server versions: the names are tried in
 * order, and the first one the server's Material enum accepts is cached.
 */
package me.velsabex.droptocraft.comp;

import org.bukkit.Material;

public enum MaterialComp {

    WEB("WEB", "COBWEB");

    private final String[] versionDependentNames;
    private Material cached = null;

    MaterialComp(String... versionDependentNames) {
        this.versionDependentNames = versionDependentNames;
    }

    public Material material() {
        if (cached != null) {
            return cached;
        }
        for (String name : versionDependentNames) {
            try {
                return cached = Material.valueOf(name);
            } catch (IllegalArgumentException e) {
                // not present in this server version, try the next name
            }
        }
        // Reached only if every listed name is rejected, e.g. on a server whose Material enum has
        // neither WEB nor COBWEB.
        throw new IllegalArgumentException("Found no valid material name for " + name());
    }
}
