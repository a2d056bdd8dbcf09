/*
 * Builds and opens a six-row leaderboard chest menu for one viewer. open fills the background,
 * then walks the fixed RANK_SLOTS positions in order. It places a player head for each entry of
 * StreakManager.top() and a placeholder for each position left over, so at most the first ten
 * entries appear. The bottom row adds the viewer's own stats, a back button and a refresh button.
 * Rank colours, labels and the last flag passed to MenuItems all come from the 1-based rank that
 * rankName prints.
 */
package me.ralvovel.combatstreaks.gui;

import static me.ralvovel.combatstreaks.gui.MenuItems.AQUA;
import static me.ralvovel.combatstreaks.gui.MenuItems.DARK_GRAY;
import static me.ralvovel.combatstreaks.gui.MenuItems.GRAY;
import static me.ralvovel.combatstreaks.gui.MenuItems.GREEN;
import static me.ralvovel.combatstreaks.gui.MenuItems.ORANGE;
import static me.ralvovel.combatstreaks.gui.MenuItems.PINK;
import static me.ralvovel.combatstreaks.gui.MenuItems.RED;
import static me.ralvovel.combatstreaks.gui.MenuItems.WHITE;
import static me.ralvovel.combatstreaks.gui.MenuItems.YELLOW;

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
    /**
     * In a 9-wide grid these slots form a pyramid: 4 is the top-row centre, 12 and 14 sit below
     * it, then three slots, then four. Array position i holds rank i+1.
     */
    private static final int[] RANK_SLOTS = {4, 12, 14, 20, 22, 24, 28, 30, 32, 34};

    private final CombatStreaks plugin;
    private final StreakManager streaks;

    public LeaderboardMenu(CombatStreaks plugin, StreakManager streaks) {
        this.plugin = plugin;
        this.streaks = streaks;
    }

    public void open(Player player) {
        // The holder carries the id "leaderboard", and the title is read from config key
        // gui.leaderboard-title with "Top Streaks" as the fallback.
        Inventory inventory = Bukkit.createInventory(new StreaksMenuHolder("leaderboard"), SIZE,
                MenuItems.title(plugin.getConfig().getString("gui.leaderboard-title", "Top Streaks"), YELLOW));
        // Runs before any setItem call, so the rank and button items replace whatever sits in
        // those slots.
        MenuItems.fill(inventory);

        List<PlayerStreak> top = streaks.top();
        // With three top entries, ranks 1 to 3 get heads and ranks 4 to 10 get emptyRank
        // placeholders.
        for (int index = 0; index < RANK_SLOTS.length; index++) {
            if (index < top.size()) {
                inventory.setItem(RANK_SLOTS[index], rankItem(player, top.get(index), index + 1));
            } else {
                inventory.setItem(RANK_SLOTS[index], emptyRank(index + 1));
            }
        }
        // Slots 45, 49 and 53 are the left, centre and right of the bottom row.
        inventory.setItem(45, selfItem(player));
        inventory.setItem(49, MenuItems.item(Material.RED_SHULKER_BOX, "GO BACK", RED,
                MenuItems.lore(MenuItems.label("Navigation"), MenuItems.blank(), MenuItems.cta("go back")), false));
        inventory.setItem(53, MenuItems.item(Material.COMPASS, "REFRESH", GREEN,
                MenuItems.lore(MenuItems.label("Leaderboard"), MenuItems.blank(), MenuItems.line("Update the top streaks", WHITE), MenuItems.blank(), MenuItems.cta("refresh")), false));
        player.openInventory(inventory);
    }

    private ItemStack selfItem(Player player) {
        PlayerStreak self = streaks.get(player);
        // A rank of -1 is shown as grey "Unranked"; any other value prints as "#" followed by the
        // number.
        int rank = streaks.rank(player.getUniqueId());
        // A null milestone shows as tier "None" in grey.
        Milestone active = streaks.activeMilestone(self.currentStreak());
        return MenuItems.head(player, "YOUR STATS", PINK,
                MenuItems.lore(MenuItems.label("Combat Stats"), MenuItems.blank(), MenuItems.line("Rank: ", YELLOW, rank == -1 ? "Unranked" : "#" + rank, rank == -1 ? GRAY : WHITE), MenuItems.line("Current: ", YELLOW, self.currentStreak() + " kills", WHITE), MenuItems.line("Best: ", YELLOW, self.bestStreak() + " kills", WHITE), MenuItems.line("Tier: ", YELLOW, active == null ? "None" : active.name(), active == null ? GRAY : GREEN), MenuItems.blank(), MenuItems.cta("view yourself")), true);
    }

    private ItemStack emptyRank(int rank) {
        // First place keeps a golden helmet even when empty; every other empty rank shows a book.
        Material material = rank == 1 ? Material.GOLDEN_HELMET : Material.BOOK;
        return MenuItems.item(material, "RANK #" + rank, DARK_GRAY,
                MenuItems.lore(MenuItems.label("Open Rank"), MenuItems.blank(), MenuItems.line("No player has claimed", WHITE), MenuItems.line("this leaderboard spot", WHITE), MenuItems.blank(), MenuItems.line("Get kills to take it", YELLOW)), false);
    }

    private ItemStack rankItem(Player viewer, PlayerStreak entry, int rank) {
        OfflinePlayer offline = Bukkit.getOfflinePlayer(entry.uuid());
        // Yellow, aqua and orange mark the podium; rank 4 onward is white.
        int color = rank == 1 ? YELLOW : rank == 2 ? AQUA : rank == 3 ? ORANGE : WHITE;
        // When the entry is the viewer's own, the call-to-action text changes and the final flag
        // is forced on, as it is for any podium rank.
        boolean viewerEntry = viewer.getUniqueId().equals(entry.uuid());
        return MenuItems.head(offline, rankName(rank, entry.name()), color,
                MenuItems.lore(MenuItems.label(rank <= 3 ? "Podium Rank" : "Leaderboard Rank"), MenuItems.blank(), MenuItems.line("Best: ", YELLOW, entry.bestStreak() + " kills", WHITE), MenuItems.line("Current: ", YELLOW, entry.currentStreak() + " kills", WHITE), MenuItems.line("Kills: ", YELLOW, entry.kills(), WHITE), MenuItems.blank(), MenuItems.cta(viewerEntry ? "view yourself" : "view stats")),
                rank <= 3 || viewerEntry);
    }

    private String rankName(int rank, String name) {
        // Every branch yields the same shape, so rank 4 with name "abc" gives "#4  ABC" with two
        // spaces.
        if (rank == 1) return "#1  " + name.toUpperCase();
        if (rank == 2) return "#2  " + name.toUpperCase();
        if (rank == 3) return "#3  " + name.toUpperCase();
        return "#" + rank + "  " + name.toUpperCase();
    }
}
