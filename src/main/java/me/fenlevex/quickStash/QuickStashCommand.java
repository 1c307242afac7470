/*
 * Handles /quickstash and its tab completion, toggling the two per-player flags kept by the shared
 * PlayerSettings. onCommand first makes sure the player has default entries, then branches on the
 * argument count. No arguments or "help" shows a clickable menu, one argument toggles QuickStash,
 * and two arguments starting with "notifications" toggle chat messages. Each toggle checks the
 * current state and only replies "already" when nothing would change, so no write happens. Senders
 * that are not players get a refusal.
 */
package me.fenlevex.quickStash;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QuickStashCommand implements CommandExecutor, TabCompleter {

    private final PlayerSettings ps;
    /**
     * MiniMessage markup sent as one message: <br> breaks lines, each click tag runs the listed
     * command, and each hover tag shows the quoted tooltip.
     */
    private final String helpString = "<gold><bold>                 \u23d0 QuickStash Commands \u23d0                </bold></gold><br>"
            + "<gray>---------------------------------------------------</gray><br><br>"
            + "<gray>(Click to run)<br>"
            + "<click:run_command:'/qs enable'><hover:show_text:'<green>Enable QuickStash'>"
            + "<green>/qs enable</green></hover></click> <white>\u00bb Turns on the QuickStash feature</white><br>"

            + "<click:run_command:'/qs disable'><hover:show_text:'<red>Disable QuickStash'>"
            + "<red>/qs disable</red></hover></click> <white>\u00bb Turns off the QuickStash feature</white><br>"

            + "<click:run_command:'/qs sounds enable'><hover:show_text:'<green>Enable sound effects when stashing'>"
            + "<green>/qs sounds enable</green></hover></click> <white>\u00bb Turns on stash sounds</white><br>"

            + "<click:run_command:'/qs notifications enable'><hover:show_text:'<green>Enable stash notifications in chat'>"
            + "<green>/qs notifications enable</green></hover></click> <white>\u00bb Turns on stash notifications</white><br>"

            + "<click:run_command:'/qs notifications disable'><hover:show_text:'<red>Disable stash notifications in chat'>"
            + "<red>/qs notifications disable</red></hover></click> <white>\u00bb Turns off stash notifications</white><br><br>"

            + "<gray>---------------------------------------------------</gray><br><br>";
    /**
     * <reset> after the bracket clears the bold and colour so the message text that follows starts
     * unstyled.
     */
    private final String prefix = "<gold><bold>[<reset><yellow>QuickStash<gold><bold>]<reset> ";

    public QuickStashCommand(PlayerSettings ps) {
        this.ps = ps;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {
        if (sender instanceof Player player) {

            // Must run before the toggles so a new player's isQSEnabled reads true and "/qs
            // enable" answers "already enabled".
            ps.setDefaultsIfDoesntExist(player);

            // "help" is matched case-sensitively, unlike the other words, so "HELP" reaches the
            // one-argument branch and gets the missing-arguments reply.
            if (args.length == 0 || args[0].equals("help")) {
                player.sendRichMessage(helpString);
                return true;
            }

            else if (args.length == 1) {
                // Answers without saving when the flag already has the requested value.
                if (args[0].equalsIgnoreCase("enable")) {
                    if (ps.isQSEnabled(player))
                        player.sendRichMessage(prefix + "<gray>QuickStash is already enabled");
                    else {
                        ps.enableQS(player);
                        player.sendRichMessage(prefix + "<green>Enabled QuickStash");
                    }
                    return true;
                }
                else if (args[0].equalsIgnoreCase("disable")) {
                    if (!ps.isQSEnabled(player))
                        player.sendRichMessage(prefix + "<gray>QuickStash is already disabled");
                    else {
                        ps.disableQS(player);
                        player.sendRichMessage(prefix + "<green>Disabled QuickStash");
                    }
                    return true;
                }
                else
                    player.sendRichMessage("<red>Missing arguments. Use /qs help");
            }

            else if(args.length == 2 && args[0].equalsIgnoreCase("notifications")){
                // Only reached when exactly two arguments are given and the first is
                // "notifications" in any case.
                if (args[1].equalsIgnoreCase("enable")) {
                    if (ps.areNotificationsEnabled(player))
                        player.sendRichMessage(prefix + "<gray>Notifications are already enabled");
                    else {
                        ps.enableNotifications(player);
                        player.sendRichMessage(prefix + "<green>Enabled notifications");
                    }
                    return true;
                } else if (args[1].equalsIgnoreCase("disable")) {
                    if (!ps.areNotificationsEnabled(player))
                        player.sendRichMessage(prefix + "<gray>Notifications are already disabled");
                    else {
                        ps.disableNotifications(player);
                        player.sendRichMessage(prefix + "<green>Disabled notifications");
                    }
                    return true;
                }
                else
                    player.sendRichMessage("<red>Usage: /qs notifications [enable | disable]");
            }
        }
        else {
            sender.sendRichMessage(prefix + "<red>Only players are allowed to execute this command");
            return true;
        }

        // Reached after the error replies or for shapes with no branch, such as three arguments.
        // Returning false makes Bukkit also show the command's usage text.
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {
        // Starts empty so argument shapes with no suggestions return an empty list.
        List<String> options = List.of();

        if (args.length == 1) {
            options = List.of("help", "enable", "disable", "notifications");
            // The typed prefix is lowercased against the lowercase options, so "EN" still suggests
            // "enable".
            return options.stream().filter(option -> option.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
        } else if (args.length == 2 && args[0].equals("notifications")) {
            options = List.of("enable", "disable");
            return options.stream().filter(option -> option.startsWith(args[1].toLowerCase())).collect(Collectors.toList());
        }

        // An empty list rather than null, so Bukkit shows no suggestions instead of its default
        // list of online player names.
        return options;
    }
}
