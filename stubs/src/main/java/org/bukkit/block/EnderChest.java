// Stand-in for the Paper server API.
package org.bukkit.block;

/**
 * Holds nothing itself: each player has an ender-chest inventory of their own.
 */
public class EnderChest extends BlockState {
}
