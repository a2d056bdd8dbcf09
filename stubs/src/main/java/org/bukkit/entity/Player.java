// Stand-in for the Paper API (not the real server): an online player. What the player would see, chat and
// the inventories opened, is printed to standard output.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements OfflinePlayer, HumanEntity, CommandSender {
    private final String name;
    private final UUID uuid;
    private final World world;
    private boolean op;
    private Player killer;
    private Inventory openInventory;

    // The UUID an offline-mode server gives the name, so that a player keeps it across restarts
    public Player(String name, World world) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Every permission follows op here; on Paper a permission also comes from attachments and its
     * declared default.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player value) {
        killer = value;
    }

    /**
     * Null until an inventory is opened, and never cleared here; Paper returns an InventoryView,
     * which is never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opened: " + plain(inventory.title()).strip());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() == Material.GRAY_STAINED_GLASS_PANE) continue;
            System.out.println("  " + slot + ": " + plain(item.getItemMeta().displayName()));
            for (Component line : item.getItemMeta().lore()) System.out.println("      " + plain(line));
        }
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
