// Stand-in for the Paper server: runs the built QuickStash jar in a new folder, where one player
// types /qs commands and stashes into four containers.
package example;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.EnderChest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Runs the plug-in jar named by the first argument in a temporary server folder, prints one
 * player's replies to five /qs commands, then left-clicks four containers holding different items
 * and prints their contents.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("quickstash-server").toFile());
        server.loadPlugin(new File(args[0]));
        Player steve = new Player("Steve");
        for (String line : List.of("qs help", "qs disable", "qs enable", "qs notifications enable", "qs sort")) {
            server.dispatchCommand(steve, line);
            System.out.println("> /" + line + "\n" + String.join("\n", steve.getMessages()));
            steve.getReceived().clear();
        }
        Chest chest = new Chest();
        Barrel barrel = new Barrel();
        ShulkerBox shulkerBox = new ShulkerBox(DyeColor.LIME);
        ItemStack[] hands = {new ItemStack(Material.OAK_LOG, 16), new ItemStack(Material.COBBLESTONE, 64),
                new ItemStack(Material.DIAMOND_SWORD, 1), new ItemStack(Material.DIAMOND, 5)};
        Block[] blocks = {new Block(chest), new Block(barrel), new Block(shulkerBox), new Block(new EnderChest())};
        for (int i = 0; i < blocks.length; i++) {
            steve.setItemInHand(hands[i]);
            server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, blocks[i]));
        }
        System.out.println("Steve was told:");
        steve.getMessages().forEach(System.out::println);
        System.out.println("Chest: " + chest.getBlockInventory().getContents() + ", barrel: " + barrel.getInventory().getContents()
                + ", shulker box: " + shulkerBox.getInventory().getContents() + ", ender chest: " + steve.getEnderChest().getContents());
    }
}
