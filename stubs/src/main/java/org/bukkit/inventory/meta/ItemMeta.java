// Stand-in for the Paper server API.
package org.bukkit.inventory.meta;

/**
 * Holds only a display name here, whereas Bukkit's ItemMeta is an interface carrying much more
 * item data.
 */
public class ItemMeta {

    private String displayName;

    public boolean hasCustomName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
