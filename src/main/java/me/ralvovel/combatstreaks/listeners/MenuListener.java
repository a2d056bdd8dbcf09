/*
 * Turns clicks inside this plugin's menus into navigation between them. Any inventory whose holder
 * is a StreaksMenuHolder has every click and drag cancelled, so no items can be moved. The
 * holder's type string then picks a handler, and each handler maps fixed slot numbers to opening
 * another menu. On the leaderboard, rank slots map by position onto the list from
 * StreakManager.top().
 */
package me.ralvovel.combatstreaks.listeners;

import java.util.List;

import me.ralvovel.combatstreaks.gui.LeaderboardMenu;
import me.ralvovel.combatstreaks.gui.MainStreaksMenu;
import me.ralvovel.combatstreaks.gui.MilestonesMenu;
import me.ralvovel.combatstreaks.gui.PlayerStatsMenu;
import me.ralvovel.combatstreaks.gui.RewardsMenu;
import me.ralvovel.combatstreaks.gui.StreaksMenuHolder;
import me.ralvovel.combatstreaks.managers.StreakManager;
import me.ralvovel.combatstreaks.model.PlayerStreak;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public final class MenuListener implements Listener {
    /**
     * Leaderboard rank slots in rank order: index i opens top().get(i), so slot 12 shows the
     * second-ranked player.
     */
    private static final int[] RANK_SLOTS = {4, 12, 14, 20, 22, 24, 28, 30, 32, 34};
    private final StreakManager streaks;
    private final MainStreaksMenu mainMenu;
    private final LeaderboardMenu leaderboardMenu;
    private final PlayerStatsMenu statsMenu;
    private final MilestonesMenu milestonesMenu;
    private final RewardsMenu rewardsMenu;

    public MenuListener(StreakManager streaks, MainStreaksMenu mainMenu, LeaderboardMenu leaderboardMenu, PlayerStatsMenu statsMenu, MilestonesMenu milestonesMenu, RewardsMenu rewardsMenu) {
        this.streaks = streaks;
        this.mainMenu = mainMenu;
        this.leaderboardMenu = leaderboardMenu;
        this.statsMenu = statsMenu;
        this.milestonesMenu = milestonesMenu;
        this.rewardsMenu = rewardsMenu;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Inventories not held by StreaksMenuHolder return before cancelling, so ordinary
        // inventories behave as usual.
        if (!(event.getInventory().getHolder() instanceof StreaksMenuHolder holder)) return;
        // The click is cancelled before the player check, so a non-player clicker can't move items
        // either.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getRawSlot();
        // Raw slots at or past the menu's size are in the clicker's own inventory, and negative
        // ones are outside the window; both are ignored.
        if (slot < 0 || slot >= event.getInventory().getSize()) return;
        // An unknown type string reaches the default branch and does nothing.
        switch (holder.type()) {
            case "main" -> handleMain(player, slot);
            case "leaderboard" -> handleLeaderboard(player, slot);
            case "stats" -> { if (slot == 40) mainMenu.open(player); }
            case "milestones" -> { if (slot == 31) mainMenu.open(player); }
            case "rewards" -> { if (slot == 40) mainMenu.open(player); }
            default -> {
            }
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getInventory().getHolder() instanceof StreaksMenuHolder) event.setCancelled(true);
    }

    private void handleMain(Player player, int slot) {
        if (slot == 14) leaderboardMenu.open(player);
        if (slot == 21) milestonesMenu.open(player);
        // Both slots open the clicker's own stats rather than another player's.
        if (slot == 10 || slot == 16) statsMenu.open(player, streaks.get(player));
        if (slot == 12 || slot == 23) rewardsMenu.open(player);
        if (slot == 4 || slot == 31) mainMenu.open(player);
    }

    private void handleLeaderboard(Player player, int slot) {
        // Fixed buttons are checked first and return early, so their slots are never read as
        // ranks; slot 53 reopens the leaderboard to refresh it.
        if (slot == 49) { mainMenu.open(player); return; }
        if (slot == 53) { leaderboardMenu.open(player); return; }
        if (slot == 45) { statsMenu.open(player, streaks.get(player)); return; }
        List<PlayerStreak> top = streaks.top();
        for (int i = 0; i < RANK_SLOTS.length; i++) {
            // With fewer than ten ranked players, say 3, clicks on slots 20 onward (index 3 and
            // up) do nothing instead of going out of range.
            if (slot == RANK_SLOTS[i] && i < top.size()) {
                statsMenu.open(player, top.get(i));
                return;
            }
        }
    }
}
