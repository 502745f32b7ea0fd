/*
 * Shows a large explosion effect at a location and picks the API by server version: newer servers
 * spawn a Particle through reflection, and older ones play an Effect.
 */
package me.velsabex.droptocraft.tools.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.velsabex.droptocraft.comp.MinecraftVersion;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;

public class ReflectionUtils {

    public static void explode(Location location) {
        if (MinecraftVersion.newerThan(MinecraftVersion.V.v1_13)) {
            try {
                // Reflection keeps the Particle type out of this class's direct references.
                Class<?> particle = Class.forName("org.bukkit.Particle");
                Method valueOf = particle.getMethod("valueOf", String.class);

                Object explosionLarge = valueOf.invoke(particle, "EXPLOSION_LARGE");
                World world = location.getWorld();

                Method spawnParticle = World.class.getMethod("spawnParticle", particle, Location.class, int.class);
                // Spawns a single particle. valueOf is static, so the receiver passed to its
                // invoke is ignored.
                spawnParticle.invoke(world, explosionLarge,location, 1);
            } catch (NoSuchMethodException| ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            location.getWorld().playEffect(location, Effect.EXPLOSION_LARGE, 1);
        }
    }

}
