// Stand-in for the Paper server API.
package org.bukkit.block;

import org.bukkit.DyeColor;
import org.bukkit.inventory.Inventory;

public class ShulkerBox extends BlockState {

    private final Inventory inventory = new Inventory();
    private final DyeColor color;

    /**
     * An undyed box has a null colour.
     */
    public ShulkerBox(DyeColor color) {
        this.color = color;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public DyeColor getColor() {
        return color;
    }
}
