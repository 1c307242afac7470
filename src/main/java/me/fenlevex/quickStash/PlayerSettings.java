/*
 * Keeps each player's QuickStash preferences in player_settings.yml in the plugin's data folder.
 * Each player's name is a key holding an "enabled" boolean and an "allow-notifications" boolean.
 * The constructor finds the file, copies the bundled default when it is missing, and loads it.
 * Every setter then writes the whole file, so the file on disk follows each change. Reads use
 * getBoolean, which gives false for a player with no entry, so callers run
 * setDefaultsIfDoesntExist first to make new players start with both flags on.
 */
package me.fenlevex.quickStash;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerSettings {

    private File file;
    private YamlConfiguration config;

    public PlayerSettings() {
        setConfig();
    }

    public void setConfig() {
        file = new File(QuickStash.getInstance().getDataFolder(), "player_settings.yml");
        config = new YamlConfiguration();

        // Copies the packaged default only when no file exists yet; the false flag also keeps an
        // existing file from being overwritten.
        if (!file.exists()) QuickStash.getInstance().saveResource("player_settings.yml", false);
        load();
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void load() {
        // Read and parse failures are rethrown unchecked, so the caller sees the failure instead
        // of working with an empty config.
        try {
            config.load(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void enableQS(Player player) {
        // Keys are built from the player name, e.g. "Steve.enabled", so a player who changes name
        // has no entry and gets fresh defaults.
        getConfig().set(player.getName() + ".enabled", true);
        save();
    }

    public void disableQS(Player player) {
        getConfig().set(player.getName() + ".enabled", false);
        save();
    }

    public void enableNotifications(Player player) {
        getConfig().set(player.getName() + ".allow-notifications", true);
        save();
    }

    public void disableNotifications(Player player) {
        getConfig().set(player.getName() + ".allow-notifications", false);
        save();
    }

    public boolean isQSEnabled(Player player) {
        return getConfig().getBoolean(player.getName() + ".enabled");
    }

    public boolean areNotificationsEnabled(Player player) {
        return getConfig().getBoolean(player.getName() + ".allow-notifications");
    }

    /**
     * True as soon as the player's section exists, even if only one of the two flags is stored;
     * the missing flag then reads false and is not defaulted.
     */
    public boolean hasPlayer(Player player) {
        return getConfig().contains(player.getName());
    }

    public void setDefaultsIfDoesntExist(Player player) {
        if (!hasPlayer(player)) {
            // Each setter saves on its own, so a new player causes two file writes.
            enableQS(player);
            enableNotifications(player);
        }
    }
}
