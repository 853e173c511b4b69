// Stand-in for the Bukkit API of a Minecraft server: the particles the plug-in spawns.
package org.bukkit;

public enum Particle {
    CLOUD, DAMAGE_INDICATOR, FLAME, HEART, NOTE, SMOKE_LARGE, VILLAGER_ANGRY, VILLAGER_HAPPY, WATER_SPLASH
}
