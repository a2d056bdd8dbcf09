package me.ralvovel.combatstreaks.gui;

import java.util.List;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.managers.StreakManager;
import me.ralvovel.combatstreaks.model.Milestone;
import me.ralvovel.combatstreaks.model.PlayerStreak;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class LeaderboardMenu {
    private static final int SIZE = 54;
    private static final int[] RANK_SLOTS = {4, 12, 14, 20, 22, 24, 28, 30, 32, 34};

    private final CombatStreaks plugin;
    private final StreakManager streaks;

    public LeaderboardMenu(CombatStreaks plugin, StreakManager streaks) {
        this.plugin = plugin;
        this.streaks = streaks;
    }

    public void open(Player player) {
        Inventory inventory = Bukkit.createInventory(new StreaksMenuHolder("leaderboard"), SIZE,
                MenuItems.title(plugin.getConfig().getString("gui.leaderboard-title", "Top Streaks"), 0xFBF800));
        MenuItems.fill(inventory);

        List<PlayerStreak> top = streaks.top();
        for (int index = 0; index < RANK_SLOTS.length; index++) {
            if (index < top.size()) {
                inventory.setItem(RANK_SLOTS[index], rankItem(player, top.get(index), index + 1));
            } else {
                inventory.setItem(RANK_SLOTS[index], emptyRank(index + 1));
            }
        }
        inventory.setItem(45, selfItem(player));
        inventory.setItem(49, MenuItems.item(Material.RED_SHULKER_BOX, "GO BACK", 0xFF5555,
                MenuItems.lore(MenuItems.label("Navigation"), MenuItems.blank(), MenuItems.cta("go back")), false));
        inventory.setItem(53, MenuItems.item(Material.COMPASS, "REFRESH", 0x1CFB00,
                MenuItems.lore(MenuItems.label("Leaderboard"), MenuItems.blank(), MenuItems.line("Update the top streaks", 0xFFFFFF), MenuItems.blank(), MenuItems.cta("refresh")), false));
        player.openInventory(inventory);
    }

    private ItemStack selfItem(Player player) {
        PlayerStreak self = streaks.get(player);
        int rank = streaks.rank(player.getUniqueId());
        Milestone active = streaks.activeMilestone(self.currentStreak());
        return MenuItems.head(player, "YOUR STATS", 0xFB00CB,
                MenuItems.lore(MenuItems.label("Combat Stats"), MenuItems.blank(), MenuItems.line("Rank: ", 0xFBF800, rank == -1 ? "Unranked" : "#" + rank, rank == -1 ? 0xAAAAAA : 0xFFFFFF), MenuItems.line("Current: ", 0xFBF800, self.currentStreak() + " kills", 0xFFFFFF), MenuItems.line("Best: ", 0xFBF800, self.bestStreak() + " kills", 0xFFFFFF), MenuItems.line("Tier: ", 0xFBF800, active == null ? "None" : active.name(), active == null ? 0xAAAAAA : 0x1CFB00), MenuItems.blank(), MenuItems.cta("view yourself")), true);
    }

    private ItemStack emptyRank(int rank) {
        Material material = rank == 1 ? Material.GOLDEN_HELMET : Material.BOOK;
        return MenuItems.item(material, "RANK #" + rank, 0x555555,
                MenuItems.lore(MenuItems.label("Open Rank"), MenuItems.blank(), MenuItems.line("No player has claimed", 0xFFFFFF), MenuItems.line("this leaderboard spot", 0xFFFFFF), MenuItems.blank(), MenuItems.line("Get kills to take it", 0xFBF800)), false);
    }

    private ItemStack rankItem(Player viewer, PlayerStreak entry, int rank) {
        OfflinePlayer offline = Bukkit.getOfflinePlayer(entry.uuid());
        int color = rank == 1 ? 0xFBF800 : rank == 2 ? 0x22D3EE : rank == 3 ? 0xFB2600 : 0xFFFFFF;
        boolean viewerEntry = viewer.getUniqueId().equals(entry.uuid());
        return MenuItems.head(offline, rankName(rank, entry.name()), color,
                MenuItems.lore(MenuItems.label(rank <= 3 ? "Podium Rank" : "Leaderboard Rank"), MenuItems.blank(), MenuItems.line("Best: ", 0xFBF800, entry.bestStreak() + " kills", 0xFFFFFF), MenuItems.line("Current: ", 0xFBF800, entry.currentStreak() + " kills", 0xFFFFFF), MenuItems.line("Kills: ", 0xFBF800, entry.kills(), 0xFFFFFF), MenuItems.blank(), MenuItems.cta(viewerEntry ? "view yourself" : "view stats")),
                rank <= 3 || viewerEntry);
    }

    private String rankName(int rank, String name) {
        if (rank == 1) return "#1  " + name.toUpperCase();
        if (rank == 2) return "#2  " + name.toUpperCase();
        if (rank == 3) return "#3  " + name.toUpperCase();
        return "#" + rank + "  " + name.toUpperCase();
    }
}
