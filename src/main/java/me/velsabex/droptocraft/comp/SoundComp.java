/*
 * Maps each sound to its candidate enum names across server versions. sound() tries them in order
 * (for EXPLODE, "EXPLODE" then "ENTITY_GENERIC_EXPLODE"), caches the first one Sound accepts, and
 * throws if none match.
 */
package me.velsabex.droptocraft.comp;

import org.bukkit.Sound;

public enum SoundComp {

    EXPLODE("EXPLODE", "ENTITY_GENERIC_EXPLODE"),
    ITEM_PICKUP("ITEM_PICKUP", "ENTITY_ITEM_PICKUP")

    ;

    private final String[] versionDependentNames;
    private Sound cached = null;

    SoundComp(String... versionDependentNames) {
        this.versionDependentNames = versionDependentNames;
    }

    public Sound sound() {
        if (cached != null) {
            return cached;
        }
        for (String name : versionDependentNames) {
            try {
                return cached = Sound.valueOf(name);
            } catch (IllegalArgumentException e) {
                // not present in this server version, try the next name
            }
        }
        throw new IllegalArgumentException("Found no valid sound name for " + name());
    }
}
