/*
 * Plugin entry point and event listener that lets a player left-click a chest, barrel, shulker box
 * or ender chest to deposit the stack held in the hand. onEnable sets the static instance before
 * building PlayerSettings, because that constructor reaches the plugin through getInstance. It
 * then registers this class for events and gives the same settings object to the /quickstash
 * command. On each left click the player's settings are defaulted and the gating checks run. The
 * stack is then inserted, and whatever did not fit goes back to the hand, followed by an optional
 * chat message and a sound. A break guard keeps sneaking creative players from destroying these
 * containers while stashing.
 */
package me.fenlevex.quickStash;

import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.EnderChest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class QuickStash extends JavaPlugin implements Listener {

    private static QuickStash instance;
    private PlayerSettings playerSettings;


    @Override
    public void onEnable() {
        // Must come before new PlayerSettings(), whose constructor calls getInstance(); in the
        // other order it would get null.
        instance = this;
        playerSettings = new PlayerSettings();
        playerSettings.load();

        getServer().getPluginManager().registerEvents(this, this);
        getCommand("quickstash").setExecutor(new QuickStashCommand(playerSettings));

    }

    public static QuickStash getInstance() {
        return instance;
    }

    @EventHandler
    public void onPunchBlock(PlayerInteractEvent event) {
        // Only left clicks, on a block or in the air, go on; right clicks still open containers as
        // usual.
        if (!event.getAction().isLeftClick()) return;
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        ItemStack item = player.getItemInHand();

        // Runs before isQSEnabled so a first-time player reads true instead of the missing-key
        // false.
        playerSettings.setDefaultsIfDoesntExist(player);

        boolean isBlockNullOrItemEmpty = block == null || item.isEmpty();
        // Creative players stash only while sneaking, and survival players only while not
        // sneaking; adventure and spectator players pass both checks.
        boolean isCreativeNotSneaking = player.getGameMode() == GameMode.CREATIVE && !player.isSneaking();
        boolean isSurvivalSneaking = player.getGameMode() == GameMode.SURVIVAL && player.isSneaking();
        if (!playerSettings.isQSEnabled(player)) return;
        if (isBlockNullOrItemEmpty || isCreativeNotSneaking || isSurvivalSneaking || item.getType() == Material.AIR) return;

        // For 16 OAK_LOG this gives "<bold>x16 Oak Log</bold>"; the closing tag goes through
        // capitalize too, where "LOG</bold>" becomes "Log</bold>".
        String itemText = "<bold>x" + item.getAmount() + " " + capitalize(item.getType().name().replace("_", " ") + "</bold>");
        // A custom name keeps its own § colours, converted to MiniMessage tags, and <reset> ends
        // that styling in place of </bold>.
        if (item.hasItemMeta() && item.getItemMeta().hasCustomName())
            itemText = "<bold>x" + item.getAmount() + " " + legacyColorsToMiniMessage(item.getItemMeta().getDisplayName()) + "<reset>";

        // getState gives a snapshot, and the pattern match both picks the container type and binds
        // it; only the first matching branch runs.
        if (block.getState() instanceof Chest chest) {
            // The hand keeps only what does not fit. getBlockInventory is this block's own
            // inventory, not the joined double-chest view.
            player.setItemInHand(chest.getBlockInventory().addItem(item).get(0));
            if (playerSettings.areNotificationsEnabled(player))  player.sendRichMessage("Stashed " + itemText + " in the clicked <#b87333>Chest!");
            player.playSound(player.getLocation(), Sound.BLOCK_CHEST_CLOSE, 0.4f, 1.0f);
        }
        else if (block.getState() instanceof Barrel barrel) {
            // addItem returns the leftovers keyed by argument index, so get(0) is the part of this
            // one stack that did not fit. It is null when all of it fit, which leaves the hand
            // empty.
            player.setItemInHand(barrel.getInventory().addItem(item).get(0));
            if (playerSettings.areNotificationsEnabled(player))  player.sendRichMessage("Stashed " + itemText + " in the clicked <#8b4513>Barrel!");
            player.playSound(player.getLocation(), Sound.BLOCK_BARREL_CLOSE, 0.4f, 1.0f);
        }
        else if (block.getState() instanceof ShulkerBox shulkerBox) {
            player.setItemInHand(shulkerBox.getInventory().addItem(item).get(0));
            // Computed outside the notification check, so it runs even when no message is sent.
            String color = getShulkerColor(shulkerBox);
            if (playerSettings.areNotificationsEnabled(player))  player.sendRichMessage("Stashed " + itemText + " in the clicked " + color + "Shulker Box!");
            player.playSound(player.getLocation(), Sound.BLOCK_SHULKER_BOX_OPEN, 0.4f, 1.0f);
        }
        else if (block.getState() instanceof EnderChest) {
            // The clicked block only selects this branch; items go to the player's own ender
            // inventory.
            player.setItemInHand(player.getEnderChest().addItem(item).get(0));
            if (playerSettings.areNotificationsEnabled(player))  player.sendRichMessage("Stashed " + itemText + " in your <light_purple>Ender Chest!");
            player.playSound(player.getLocation(), Sound.BLOCK_ENDER_CHEST_CLOSE, 0.4f, 1.0f);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        BlockState state = event.getBlock().getState();
        // Cancels the break only for creative, sneaking, QuickStash-enabled players, since that
        // same punch is what stashes in creative. Settings are not defaulted here, so a player
        // with no entry reads false and breaks normally.
        if (player.getGameMode() == GameMode.CREATIVE && player.isSneaking() && playerSettings.isQSEnabled(player)) {
            if (state instanceof Chest || state instanceof EnderChest || state instanceof ShulkerBox || state instanceof Barrel) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Capitalises each space-separated word and lowercases the rest, e.g. "LIGHT BLUE WOOL"
     * becomes "Light Blue Wool". Runs of spaces collapse to one, and null or empty input is
     * returned unchanged.
     */
    public String capitalize(String input) {
        if (input == null || input.isEmpty()) return input; // Handle null or empty strings

        String[] words = input.split(" ");
        StringBuilder sb = new StringBuilder();

        for (String word : words) {
            if (!word.isEmpty()) { // Avoid processing empty words (e.g., multiple spaces)
                sb.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }

        return sb.toString().trim(); // Remove trailing space
    }

    public String getShulkerColor(ShulkerBox shulkerBox) {
        // getColor is null for an undyed shulker box, which gets its own hex colour tag.
        DyeColor color = shulkerBox.getColor();
        if (color == null) return "<#A066C5>";

        // The map is rebuilt on every call; each dye maps to a named MiniMessage colour or a hex
        // tag.
        Map<DyeColor, String> miniMessageColors = Map.ofEntries(
                Map.entry(DyeColor.WHITE, "<white>"),
                Map.entry(DyeColor.ORANGE, "<gold>"),
                Map.entry(DyeColor.MAGENTA, "<light_purple>"),
                Map.entry(DyeColor.LIGHT_BLUE, "<aqua>"),
                Map.entry(DyeColor.YELLOW, "<yellow>"),
                Map.entry(DyeColor.LIME, "<green>"),
                Map.entry(DyeColor.PINK, "<#ff69b4>"),
                Map.entry(DyeColor.GRAY, "<gray>"),
                Map.entry(DyeColor.LIGHT_GRAY, "<#d3d3d3>"),
                Map.entry(DyeColor.CYAN, "<dark_aqua>"),
                Map.entry(DyeColor.PURPLE, "<dark_purple>"),
                Map.entry(DyeColor.BLUE, "<blue>"),
                Map.entry(DyeColor.BROWN, "<#8b4513>"),
                Map.entry(DyeColor.GREEN, "<dark_green>"),
                Map.entry(DyeColor.RED, "<red>"),
                Map.entry(DyeColor.BLACK, "<black>")
        );

        return miniMessageColors.getOrDefault(color, "<white>");
    }

    public String legacyColorsToMiniMessage(String legacyText) {
        // legacySection reads §-prefixed colour and format codes into a component, which
        // MiniMessage then writes back out as tags.
        Component component = LegacyComponentSerializer.legacySection().deserialize(legacyText);
        return MiniMessage.miniMessage().serialize(component);
    }

}
