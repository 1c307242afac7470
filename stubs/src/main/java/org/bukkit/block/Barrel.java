// Stand-in for the Paper server API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Barrel extends BlockState {

    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }
}
