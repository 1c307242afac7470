// Stand-in for the Paper server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    /**
     * One shared Location; Bukkit's getLocation returns a new copy on each call.
     */
    private final Location location = new Location();
    private final Inventory enderChest = new Inventory();
    private final List<Sound> sounds = new ArrayList<>();
    private ItemStack itemInHand;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;

    public Player(String name) {
        super(name);
    }

    /**
     * An empty hand reads as a stack of air, never null.
     */
    public ItemStack getItemInHand() {
        return itemInHand == null ? new ItemStack(Material.AIR, 0) : itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Location getLocation() {
        return location;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /**
     * Only records the sound, ignoring location, volume and pitch; Bukkit plays it to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<Sound> getPlayedSounds() {
        return sounds;
    }
}
