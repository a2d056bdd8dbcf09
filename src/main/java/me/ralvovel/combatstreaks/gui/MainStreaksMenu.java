package me.ralvovel.combatstreaks.gui;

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
    private static final int SIZE = 36;

    private final CombatStreaks plugin;
    private final StreakManager streaks;

    public MainStreaksMenu(CombatStreaks plugin, StreakManager streaks) {
        this.plugin = plugin;
        this.streaks = streaks;
    }

    public void open(Player player) {
        Inventory inventory = Bukkit.createInventory(new StreaksMenuHolder("main"), SIZE,
                MenuItems.title(plugin.getConfig().getString("gui.main-title", "Killstreaks"), 0x22D3EE));
        MenuItems.fill(inventory);

        PlayerStreak data = streaks.get(player);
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
        int maximum = next == null ? Math.max(1, data.currentStreak()) : next.requiredStreak();
        return MenuItems.head(player, "YOUR KILLSTREAK", 0x22D3EE,
                MenuItems.lore(
                        MenuItems.label("Description"),
                        MenuItems.blank(),
                        MenuItems.line("Track your streak, rewards", 0xFFFFFF),
                        MenuItems.line("and leaderboard placement", 0xFFFFFF),
                        MenuItems.blank(),
                        MenuItems.line("♦ ", 0x22D3EE, "Current: ", 0xFFFFFF, data.currentStreak() + " kills", 0xFBF800),
                        MenuItems.line("♦ ", 0x22D3EE, "Best: ", 0xFFFFFF, data.bestStreak() + " kills", 0xFBF800),
                        MenuItems.progress(data.currentStreak(), maximum),
                        MenuItems.blank(),
                        MenuItems.cta("refresh")
                ), data.currentStreak() > 0);
    }

    private ItemStack recordItem(PlayerStreak data) {
        return MenuItems.item(Material.NETHER_STAR, "BEST STREAK", 0xFBF800,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Your highest streak", 0xFFFFFF), MenuItems.line("saved by the server", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0xFBF800, "Record: ", 0xFFFFFF, data.bestStreak() + " kills", 0xFBF800), MenuItems.blank(), MenuItems.cta("view stats")), data.bestStreak() > 0);
    }

    private ItemStack nextRewardItem(PlayerStreak data, Milestone next) {
        if (next == null) {
            return MenuItems.item(Material.EMERALD, "MAX TIER", 0x1CFB00,
                    MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Every milestone reward", 0xFFFFFF), MenuItems.line("has been unlocked", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0x1CFB00, "Status: ", 0xFFFFFF, "Maxed", 0x1CFB00), MenuItems.blank(), MenuItems.cta("view rewards")), true);
        }
        int needed = Math.max(0, next.requiredStreak() - data.currentStreak());
        return MenuItems.item(rewardIcon(next), "NEXT REWARD", 0x1CFB00,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Reach the next streak", 0xFFFFFF), MenuItems.line("tier for a reward", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0x1CFB00, "Goal: ", 0xFFFFFF, next.requiredStreak() + " kills", 0xFBF800), MenuItems.line("♦ ", 0x1CFB00, "Left: ", 0xFFFFFF, needed + " kills", needed <= 1 ? 0x1CFB00 : 0xFF5555), MenuItems.blank(), MenuItems.cta("view rewards")), needed <= 1);
    }

    private ItemStack leaderboardItem(Player player) {
        boolean ranked = topContains(player);
        return MenuItems.item(Material.GOLDEN_HELMET, "TOP STREAKS", 0xFFAA00,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("See who owns the", 0xFFFFFF), MenuItems.line("highest streak records", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0xFFAA00, "Status: ", 0xFFFFFF, ranked ? "Ranked" : "Unranked", ranked ? 0x1CFB00 : 0xFF5555), MenuItems.blank(), MenuItems.cta("open")), ranked);
    }

    private ItemStack statsItem(Player player, PlayerStreak data) {
        return MenuItems.head(player, "COMBAT STATS", 0xFB00CB,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("View your full PvP", 0xFFFFFF), MenuItems.line("combat record", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0xFB00CB, "Kills: ", 0xFFFFFF, data.kills(), 0xFBF800), MenuItems.line("♦ ", 0xFB00CB, "Deaths: ", 0xFFFFFF, data.deaths(), 0xFBF800), MenuItems.blank(), MenuItems.cta("open")), false);
    }

    private ItemStack milestonesItem(PlayerStreak data, Milestone next) {
        int maximum = next == null ? Math.max(1, data.currentStreak()) : next.requiredStreak();
        return MenuItems.item(Material.BOOK, "MILESTONES", 0xFB2600,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Browse every streak", 0xFFFFFF), MenuItems.line("tier and unlock state", 0xFFFFFF), MenuItems.blank(), MenuItems.progress(data.currentStreak(), maximum), MenuItems.blank(), MenuItems.cta("open")), next != null && maximum - data.currentStreak() <= 1);
    }

    private ItemStack rewardsItem() {
        return MenuItems.item(Material.CHEST, "REWARD CHART", 0x1CFB00,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Preview milestone and", 0xFFFFFF), MenuItems.line("shutdown rewards", 0xFFFFFF), MenuItems.blank(), MenuItems.line("♦ ", 0x1CFB00, "Milestones + shutdowns", 0xFFFFFF), MenuItems.blank(), MenuItems.cta("open")), false);
    }

    private ItemStack refreshItem() {
        return MenuItems.item(Material.LIME_SHULKER_BOX, "REFRESH", 0x1CFB00,
                MenuItems.lore(MenuItems.label("Description"), MenuItems.blank(), MenuItems.line("Update the menu with", 0xFFFFFF), MenuItems.line("your latest streak stats", 0xFFFFFF), MenuItems.blank(), MenuItems.cta("refresh")), false);
    }

    // Picks an icon from the item names found in the milestone's reward commands
    private Material rewardIcon(Milestone milestone) {
        String commands = String.join(" ", milestone.commands()).toLowerCase();
        if (commands.contains("enchanted_golden_apple")) return Material.ENCHANTED_GOLDEN_APPLE;
        if (commands.contains("netherite_scrap")) return Material.NETHERITE_SCRAP;
        if (commands.contains("diamond")) return Material.DIAMOND;
        if (commands.contains("golden_apple")) return Material.GOLDEN_APPLE;
        if (commands.contains("xp ")) return Material.EXPERIENCE_BOTTLE;
        return Material.EMERALD;
    }

    private boolean topContains(Player player) {
        return streaks.top().stream().anyMatch(entry -> entry.uuid().equals(player.getUniqueId()));
    }
}
