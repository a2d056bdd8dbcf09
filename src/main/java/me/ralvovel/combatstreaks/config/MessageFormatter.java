/*
 * Static helpers that build Adventure text components in a given or white colour and fill {name}
 * placeholders in message strings.
 */
package me.ralvovel.combatstreaks.config;

import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

public final class MessageFormatter {
    private MessageFormatter() {}

    public static Component text(String message, int hex) {
        return Component.text(message).color(TextColor.color(hex));
    }

    public static Component message(String message) {
        return Component.text(message).color(TextColor.color(0xFFFFFF));
    }

    /**
     * Replaces each {key} with its value in map order, so "{player} hit {streak}" with
     * player=Steve and streak=5 becomes "Steve hit 5"; unknown placeholders stay as written.
     */
    public static String apply(String message, Map<String, String> placeholders) {
        String result = message;
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return result;
    }
}
