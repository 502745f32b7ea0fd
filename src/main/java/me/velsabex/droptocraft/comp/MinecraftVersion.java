package me.velsabex.droptocraft.comp;

import org.bukkit.Bukkit;

/**
 * Compares the running server's version, such as "1.8.8-R0.1-SNAPSHOT", with a minor version.
 */
public class MinecraftVersion {

    public static boolean newerThan(V version) {
        // "1.8.8-R0.1-SNAPSHOT" splits into 1, 8, 8, R0, 1, SNAPSHOT, so index 1 gives minor 8.
        int running = Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]);
        return running >= version.minor;
    }

    public enum V {

        v1_13(13);

        private final int minor;

        V(int minor) {
            this.minor = minor;
        }
    }

}
