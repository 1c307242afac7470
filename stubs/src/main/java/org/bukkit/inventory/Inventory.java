// Stand-in for the Paper server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 27 slots of one stack each; addItem returns, by argument index, what finds no slot.
public class Inventory {

    private final List<ItemStack> contents = new ArrayList<>();

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (contents.size() < 27) contents.add(items[i]);
            else leftover.put(i, items[i]);
        }
        return leftover;
    }

    public List<ItemStack> getContents() {
        return contents;
    }
}
