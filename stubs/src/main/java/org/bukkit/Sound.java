// Stand-in for the Paper server API.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_CLOSE, BLOCK_BARREL_CLOSE, BLOCK_SHULKER_BOX_OPEN, BLOCK_ENDER_CHEST_CLOSE
}
