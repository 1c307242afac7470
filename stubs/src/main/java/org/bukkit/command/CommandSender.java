// Stand-in for the Paper server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Anyone who types commands, the console included. What it is told is kept, and can be read
 * back as plain text.
 */
public class CommandSender {

    private final String name;
    private final List<Component> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        received.add(Component.text(message));
    }

    public void sendRichMessage(String message) {
        received.add(MiniMessage.miniMessage().deserialize(message));
    }

    public List<Component> getReceived() {
        return received;
    }

    public List<String> getMessages() {
        return received.stream().map(PlainTextComponentSerializer.plainText()::serialize).toList();
    }
}
