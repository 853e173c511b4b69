// Stand-in for the Bukkit API of a Minecraft server: the materials the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    BARRIER, BLACK_STAINED_GLASS_PANE, BLAZE_POWDER, BLAZE_ROD, BOOK, COAL, CYAN_DYE, EMERALD, NOTE_BLOCK,
    POPPY, RED_DYE, WATER_BUCKET;

    /** The material of exactly this name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
