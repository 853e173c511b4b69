// Stand-in for the Bukkit API of a Minecraft server: only what the plug-in calls, not the real API.
package org.bukkit;

public final class ChatColor {

    /** Turns each altColorChar followed by a colour or format code into a section-sign code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
