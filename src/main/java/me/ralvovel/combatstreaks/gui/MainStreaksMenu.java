/*
 * Builds and opens the four-row main streak menu for one player. open reads the player's
 * PlayerStreak and the next milestone once, then hands them to small builder methods that each
 * return one ItemStack for a fixed slot. Progress bars use the next milestone's required streak as
 * their maximum. When no milestone is left, they fall back to the current streak. The leaderboard
 * button checks membership in StreakManager.top(), and the reward icon is picked by scanning the
 * milestone's command text.
 */
package me.ralvovel.combatstreaks.gui;

import static me.ralvovel.combatstreaks.gui.MenuItems.AQUA;
import static me.ralvovel.combatstreaks.gui.MenuItems.GOLD;
import static me.ralvovel.combatstreaks.gui.MenuItems.GREEN;
import static me.ralvovel.combatstreaks.gui.MenuItems.ORANGE;
import static me.ralvovel.combatstreaks.gui.MenuItems.PINK;
import static me.ralvovel.combatstreaks.gui.MenuItems.RED;
import static me.ralvovel.combatstreaks.gui.MenuItems.WHITE;
import static me.ralvovel.combatstreaks.gui.MenuItems.YELLOW;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.managers.StreakManager;
import me.ralvovel.combatstreaks.model.Milestone;
import me.ralvovel.combatstreaks.model.PlayerStreak;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class MainStreaksMenu {
    /**
     * Four rows of nine. Items sit at slot 4, the even slots 10 to 16, slots 21 and 23, and 31 in
     * the bottom centre.
     */
    private static final int SIZE = 36;

    private final CombatStreaks plugin;
    private final StreakManager streaks;

    public MainStreaksMenu(CombatStreaks plugin, StreakManager streaks) {
        this.plugin = plugin;
        this.streaks = streaks;
    }

    public void open(Player player) {
        Inventory inventory = Bukkit.createInventory(new StreaksMenuHolder("main"), SIZE,
                MenuItems.title(plugin.getConfig().getString("gui.main-title", "Killstreaks"), AQUA));
        // Filled first so the setItem calls below overwrite the filler in their slots.
        MenuItems.fill(inventory);

        PlayerStreak data = streaks.get(player);
        // Looked up once and shared by the status, next reward and milestones items so they agree.
        // Null means no milestone lies above the current streak.
        Milestone next = streaks.nextMilestone(data.currentStreak());
        inventory.setItem(4, statusItem(player, data, next));
        inventory.setItem(10, recordItem(data));
        inventory.setItem(12, nextRewardItem(data, next));
        inventory.setItem(14, leaderboardItem(player));
        inventory.setItem(16, statsItem(player, data));
        inventory.setItem(21, milestonesItem(data, next));
        inventory.setItem(23, rewardsItem());
        inventory.setItem(31, refreshItem());
        player.openInventory(inventory);
    }

    private ItemStack statusItem(Player player, PlayerStreak data, Milestone next) {
        // With no next milestone the maximum is the current streak, kept at least 1. A streak of 0
        // gives progress(0, 1) and a streak of 12 gives progress(12, 12). Otherwise a streak of 7
        // toward a 10-kill tier gives progress(7, 10).
        int maximum = next == null ? Math.max(1, data.currentStreak()) : next.requiredStreak();
        // The last argument is true only while the current streak is above zero.
        return MenuItems.head(player, "YOUR KILLSTREAK", AQUA,
                MenuItems.lore(
                        MenuItems.label("Description"),
                        MenuItems.blank(),
                        MenuItems.line("Track your streak, rewards", WHITE),
                        MenuItems.line("and leaderboard placement", WHITE),
                        MenuItems.blank(),
                        MenuItems.line("♦ ", AQUA, "Current: ", WHITE, data.currentStreak() + " kills", YELLOW),
                        MenuItems.line("♦ ", AQUA, "Best: ", WHITE, data.bestStreak() + " kills", YELLOW),
                        MenuItems.progress(data.currentStreak(), maximum),
                        MenuItems.blank(),
                        MenuItems.cta("refresh")
                ), data.currentStreak() > 0);
    }

    private ItemStack recordItem(PlayerStreak data) {
        // The flag turns on once any best streak above zero is stored.
        return MenuItems.item(Material.NETHER_STAR, "BEST STREAK", YELLOW,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Your highest streak", WHITE), MenuItems.line("saved by the server", WHITE), MenuItems.blank(), MenuItems.line("♦ ", YELLOW, "Record: ", WHITE, data.bestStreak() + " kills", YELLOW), MenuItems.blank(), MenuItems.cta("view stats")), data.bestStreak() > 0);
    }

    private ItemStack nextRewardItem(PlayerStreak data, Milestone next) {
        // A null milestone means none remain, so a fixed max tier item is returned with its flag
        // on.
        if (next == null) {
            return MenuItems.item(Material.EMERALD, "MAX TIER", GREEN,
                    MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Every milestone reward", WHITE), MenuItems.line("has been unlocked", WHITE), MenuItems.blank(), MenuItems.line("♦ ", GREEN, "Status: ", WHITE, "Maxed", GREEN), MenuItems.blank(), MenuItems.cta("view rewards")), true);
        }
        // Clamped at 0 so a streak past the goal never shows a negative count. With goal 10 and
        // streak 7 it gives 3 in red with the flag off; with streak 9 it gives 1 in green with the
        // flag on.
        int needed = Math.max(0, next.requiredStreak() - data.currentStreak());
        return MenuItems.item(rewardIcon(next), "NEXT REWARD", GREEN,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Reach the next streak", WHITE), MenuItems.line("tier for a reward", WHITE), MenuItems.blank(), MenuItems.line("♦ ", GREEN, "Goal: ", WHITE, next.requiredStreak() + " kills", YELLOW), MenuItems.line("♦ ", GREEN, "Left: ", WHITE, needed + " kills", needed <= 1 ? GREEN : RED), MenuItems.blank(), MenuItems.cta("view rewards")), needed <= 1);
    }

    private ItemStack leaderboardItem(Player player) {
        // Ranked here means the player's UUID appears anywhere in the top() list, not a rank()
        // lookup.
        boolean ranked = topContains(player);
        return MenuItems.item(Material.GOLDEN_HELMET, "TOP STREAKS", GOLD,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("See who owns the", WHITE), MenuItems.line("highest streak records", WHITE), MenuItems.blank(), MenuItems.line("♦ ", GOLD, "Status: ", WHITE, ranked ? "Ranked" : "Unranked", ranked ? GREEN : RED), MenuItems.blank(), MenuItems.cta("open")), ranked);
    }

    private ItemStack statsItem(Player player, PlayerStreak data) {
        // Unlike the status head, its last flag is always false.
        return MenuItems.head(player, "COMBAT STATS", PINK,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("View your full PvP", WHITE), MenuItems.line("combat record", WHITE), MenuItems.blank(), MenuItems.line("♦ ", PINK, "Kills: ", WHITE, data.kills(), YELLOW), MenuItems.line("♦ ", PINK, "Deaths: ", WHITE, data.deaths(), YELLOW), MenuItems.blank(), MenuItems.cta("open")), false);
    }

    private ItemStack milestonesItem(PlayerStreak data, Milestone next) {
        // Same maximum rule as statusItem. The flag needs a next milestone at most one kill away,
        // so a maxed player never gets it.
        int maximum = next == null ? Math.max(1, data.currentStreak()) : next.requiredStreak();
        return MenuItems.item(Material.BOOK, "MILESTONES", ORANGE,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Browse every streak", WHITE), MenuItems.line("tier and unlock state", WHITE), MenuItems.blank(), MenuItems.progress(data.currentStreak(), maximum), MenuItems.blank(), MenuItems.cta("open")), next != null && maximum - data.currentStreak() <= 1);
    }

    private ItemStack rewardsItem() {
        return MenuItems.item(Material.CHEST, "REWARD CHART", GREEN,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Preview milestone and", WHITE), MenuItems.line("shutdown rewards", WHITE), MenuItems.blank(), MenuItems.line("♦ ", GREEN, "Milestones + shutdowns", WHITE), MenuItems.blank(), MenuItems.cta("open")), false);
    }

    private ItemStack refreshItem() {
        return MenuItems.item(Material.LIME_SHULKER_BOX, "REFRESH", GREEN,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Update the menu with", WHITE), MenuItems.line("your latest streak stats", WHITE), MenuItems.blank(), MenuItems.cta("refresh")), false);
    }

    // Picks an icon from the item names found in the milestone's reward commands
    private Material rewardIcon(Milestone milestone) {
        // The commands are joined with spaces and lowercased, so one case-insensitive substring
        // scan covers all of them.
        String commands = String.join(" ", milestone.commands()).toLowerCase();
        // This must come before the golden_apple check, because "golden_apple" is a substring of
        // "enchanted_golden_apple" and would otherwise match first.
        if (commands.contains("enchanted_golden_apple")) return Material.ENCHANTED_GOLDEN_APPLE;
        if (commands.contains("netherite_scrap")) return Material.NETHERITE_SCRAP;
        if (commands.contains("diamond")) return Material.DIAMOND;
        if (commands.contains("golden_apple")) return Material.GOLDEN_APPLE;
        // Needs a space after xp, so "xp" at the very end of the joined text does not match.
        if (commands.contains("xp ")) return Material.EXPERIENCE_BOTTLE;
        // Emerald is the icon when no listed item name appears.
        return Material.EMERALD;
    }

    private boolean topContains(Player player) {
        // Matches by UUID rather than name; an empty top list gives false.
        return streaks.top().stream().anyMatch(entry -> entry.uuid().equals(player.getUniqueId()));
    }
}
