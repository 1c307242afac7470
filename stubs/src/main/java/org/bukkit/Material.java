// Stand-in for the Paper server API.
package org.bukkit;

public enum Material {
    AIR, OAK_LOG, COBBLESTONE, DIAMOND, DIAMOND_SWORD
}
