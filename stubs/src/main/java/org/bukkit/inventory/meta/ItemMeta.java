// Stand-in for the Paper API (not the real server): an item's name and lore. Glint and tooltip flags only
// change how a game client draws the item, and there is no client here, so they are not kept.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    /**
     * Unset, these are empty here; Paper returns null.
     */
    private Component displayName = Component.empty();
    private List<Component> lore = List.of();

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component value) {
        displayName = value;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<Component> value) {
        lore = value;
    }

    public void setEnchantmentGlintOverride(Boolean glint) {}

    public void addItemFlags(ItemFlag... flags) {}
}
