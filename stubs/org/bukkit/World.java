// Stand-in for the Bukkit API of a Minecraft server: a world that prints and records each particle spawned.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final String name;
    /** Each spawn as printed, oldest first. */
    public final List<String> spawns = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        record(particle + " x" + count + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        record(particle + " x" + count + " at " + location
                + " offset " + offsetX + " " + offsetY + " " + offsetZ + " extra " + extra);
    }

    private void record(String spawn) {
        spawns.add(spawn);
        System.out.println("particle " + spawn);
    }
}
