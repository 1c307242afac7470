/*
 * Starts the built plug-in on a fresh server in a temporary folder before each test, then drives
 * it as the player Steve through typed commands, left clicks on containers and block breaks. The
 * helpers clear what the sender was told before each action, so every returned list holds only
 * that action's messages. Settings are checked by rereading player_settings.yml from disk, which
 * shows what the plug-in saved rather than what it holds in memory. Calling start() again inside a
 * test builds a new server on the same folder, which acts as a restart.
 */
package me.fenlevex.quickStash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.EnderChest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from target/classes by its plugin.yml, as the server does, and plays a player.
 */
class QuickStashTest {

    /**
     * JUnit gives each test a new empty folder, so no settings carry over between tests.
     */
    @TempDir
    File folder;
    /**
     * Replaced on every start(), while steve and the folder stay the same.
     */
    private Server server;
    private final Player steve = new Player("Steve");
    /**
     * Reused across clicks; the assertions compare this exact object.
     */
    private final ItemStack diamonds = new ItemStack(Material.DIAMOND, 5);

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.loadPlugin(new File("target/classes"));
    }

    /**
     * Fails the test if no command has the typed label. The returned plain-text lines include the
     * usage line that the server adds when the executor returns false.
     */
    private List<String> type(CommandSender sender, String line) {
        // Received messages pile up across calls, so they are cleared first.
        sender.getReceived().clear();
        assertTrue(server.dispatchCommand(sender, line));
        return sender.getMessages();
    }

    private List<String> leftClick(BlockState container, ItemStack item) {
        steve.getReceived().clear();
        steve.setItemInHand(item);
        server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, new Block(container)));
        return steve.getMessages();
    }

    /**
     * A new configuration is loaded on each call, so it reads whatever the plug-in last wrote to
     * the file.
     */
    private YamlConfiguration settings() throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        config.load(new File(folder, "plugins/QuickStash/player_settings.yml"));
        return config;
    }

    @Test
    void startCreatesSettingsAndRegistersCommand() {
        assertTrue(new File(folder, "plugins/QuickStash/player_settings.yml").isFile());
        // Typing the full label with no arguments answers with the command list.
        assertTrue(type(steve, "quickstash").get(0).contains("QuickStash Commands"));
    }

    @Test
    void helpListsCommands() {
        assertTrue(type(steve, "qs help").get(0).contains("/qs notifications disable » Turns off stash notifications"));
    }

    @Test
    void stashingTurnsOffAndOnAndSurvivesRestart() throws Exception {
        assertEquals(List.of("[QuickStash] Disabled QuickStash"), type(steve, "qs disable"));
        assertFalse(settings().getBoolean("Steve.enabled"));
        assertEquals(List.of("[QuickStash] Enabled QuickStash"), type(steve, "qs enable"));
        assertTrue(settings().getBoolean("Steve.enabled"));
        type(steve, "qs disable");
        // The second server keeps the folder, so the disabled setting saved by the first one is
        // read back and the plug-in answers with the already-disabled notice.
        start();
        assertEquals(List.of("[QuickStash] QuickStash is already disabled"), type(steve, "qs disable"));
    }

    @Test
    void disabledNotificationsStashWithoutNotice() throws Exception {
        assertEquals(List.of("[QuickStash] Disabled notifications"), type(steve, "qs notifications disable"));
        assertFalse(settings().getBoolean("Steve.allow-notifications"));
        Chest chest = new Chest();
        // With notifications off the stash still happens: no message, yet the same diamonds stack
        // lands in the chest.
        assertEquals(List.of(), leftClick(chest, diamonds));
        assertEquals(List.of(diamonds), chest.getBlockInventory().getContents());
    }

    @Test
    void tabCompletesSubcommands() {
        // The trailing space makes split keep an empty last word, so the arguments are one empty
        // string and the first-level choices come back in this order.
        assertEquals(List.of("help", "enable", "disable", "notifications"), server.tabComplete(steve, "qs "));
        assertEquals(List.of("enable", "disable"), server.tabComplete(steve, "qs notifications "));
    }

    @Test
    void leftClickStashesIntoEachContainer() {
        Chest chest = new Chest();
        Barrel barrel = new Barrel();
        ShulkerBox shulkerBox = new ShulkerBox(DyeColor.LIME);
        ItemStack logs = new ItemStack(Material.OAK_LOG, 16);
        assertEquals(List.of("Stashed x16 Oak Log in the clicked Chest!"), leftClick(chest, logs));
        assertEquals(List.of("Stashed x16 Oak Log in the clicked Barrel!"), leftClick(barrel, logs));
        assertEquals(List.of("Stashed x16 Oak Log in the clicked Shulker Box!"), leftClick(shulkerBox, logs));
        // The ender chest block holds nothing; the stash goes into Steve's own ender-chest
        // inventory.
        assertEquals(List.of("Stashed x5 Diamond in your Ender Chest!"), leftClick(new EnderChest(), diamonds));
        assertTrue(steve.getItemInHand().isEmpty());
        // Each inventory holds the very logs stack that was in hand, compared by identity since
        // ItemStack has no equals.
        assertEquals(List.of(logs), chest.getBlockInventory().getContents());
        assertEquals(List.of(logs), barrel.getInventory().getContents());
        assertEquals(List.of(logs), shulkerBox.getInventory().getContents());
        assertEquals(List.of(diamonds), steve.getEnderChest().getContents());
        // One sound per click, in click order; the shulker box plays its open sound, the others a
        // close sound.
        assertEquals(List.of(Sound.BLOCK_CHEST_CLOSE, Sound.BLOCK_BARREL_CLOSE, Sound.BLOCK_SHULKER_BOX_OPEN,
                Sound.BLOCK_ENDER_CHEST_CLOSE), steve.getPlayedSounds());
        // Each inventory already holds one stack; 26 more fill all 27 slots, so the next stashes
        // find no room.
        for (Inventory inventory : List.of(chest.getBlockInventory(), barrel.getInventory(), shulkerBox.getInventory(), steve.getEnderChest())) {
            for (int i = 1; i < 27; i++) inventory.addItem(logs);
        }
        for (BlockState container : List.of(chest, barrel, shulkerBox, new EnderChest())) {
            leftClick(container, diamonds);
            // With the container full, the stack stays in hand.
            assertEquals(diamonds, steve.getItemInHand());
        }
    }

    @Test
    void creativeSneakingPlayerCannotBreakContainers() {
        type(steve, "qs");
        steve.setGameMode(GameMode.CREATIVE);
        steve.setSneaking(true);
        // Includes an undyed shulker box, whose colour is null.
        for (BlockState container : List.of(new Chest(), new Barrel(), new ShulkerBox(null), new EnderChest())) {
            BlockBreakEvent event = new BlockBreakEvent(new Block(container), steve);
            server.getPluginManager().callEvent(event);
            assertTrue(event.isCancelled());
        }
    }

    // The rules that the jobs rest on.

    @Test
    void unchangedSettingGetsAlreadyNotice() {
        assertEquals(List.of("[QuickStash] QuickStash is already enabled"), type(steve, "qs enable"));
        assertEquals(List.of("[QuickStash] Notifications are already enabled"), type(steve, "qs notifications enable"));
        type(steve, "qs notifications disable");
        assertEquals(List.of("[QuickStash] Notifications are already disabled"), type(steve, "qs notifications disable"));
    }

    @Test
    void wrongArgumentsGetMessageAndUsage() {
        String usage = "Usage: /qs [help | enable | disable | notifications <enable | disable>]";
        // For an unknown subcommand the executor returns false, so the server adds the usage line
        // from plugin.yml after the plug-in's own message.
        assertEquals(List.of("Missing arguments. Use /qs help", usage), type(steve, "qs sort"));
        // A bad notifications argument gives that subcommand's usage, then the same general usage
        // line.
        assertEquals(List.of("Usage: /qs notifications [enable | disable]", usage), type(steve, "qs notifications on"));
    }

    @Test
    void consoleIsRefused() {
        // The console is a plain CommandSender, not a Player, so it gets the refusal.
        assertEquals(List.of("[QuickStash] Only players are allowed to execute this command"),
                type(new CommandSender("CONSOLE"), "qs enable"));
    }

    @Test
    void firstLeftClickWritesDefaults() throws Exception {
        // A click in the air has no block, yet it still writes Steve's defaults, both true.
        server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR, null));
        assertTrue(settings().getBoolean("Steve.enabled"));
        assertTrue(settings().getBoolean("Steve.allow-notifications"));
    }

    @Test
    void nothingIsStashedWhenOffEmptyHandedOrInWrongSneakState() {
        Chest chest = new Chest();
        // Four cases in turn: an empty hand of air, survival while sneaking, creative without
        // sneaking, and creative while sneaking with stashing disabled.
        leftClick(chest, new ItemStack(Material.AIR, 0));
        steve.setSneaking(true);
        leftClick(chest, diamonds);
        steve.setGameMode(GameMode.CREATIVE);
        steve.setSneaking(false);
        leftClick(chest, diamonds);
        steve.setSneaking(true);
        type(steve, "qs disable");
        // Only the last click's messages are checked; the hand and chest checks cover all four
        // cases.
        assertEquals(List.of(), leftClick(chest, diamonds));
        assertEquals(diamonds, steve.getItemInHand());
        assertEquals(List.of(), chest.getBlockInventory().getContents());
    }

    @Test
    void noticeShowsCustomNameAndShulkerColours() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta meta = new ItemMeta();
        // The section-sign colour code shows up as a red tag around the name in the notice.
        meta.setDisplayName("§cFire Sword");
        sword.setItemMeta(meta);
        leftClick(new Chest(), sword);
        // The count and name are bold, and the container name takes a colour of its own.
        assertEquals("Stashed <bold>x1 <red>Fire Sword</red></bold> in the clicked <#b87333>Chest!", rich());
        leftClick(new ShulkerBox(DyeColor.LIME), diamonds);
        assertTrue(rich().endsWith("<green>Shulker Box!"));
        // An undyed box, with a null colour, gets a fixed hex colour.
        leftClick(new ShulkerBox(null), diamonds);
        assertTrue(rich().endsWith("<#a066c5>Shulker Box!"));
    }

    private String rich() {
        // Serializes the first received message back to MiniMessage tags, keeping the colours and
        // bold that the plain-text getMessages drops.
        return MiniMessage.miniMessage().serialize(steve.getReceived().get(0));
    }
}
