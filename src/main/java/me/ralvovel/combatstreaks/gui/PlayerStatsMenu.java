/*
 * Builds and opens a 45-slot inventory that shows one player's streak statistics to a viewer. open
 * creates the inventory under a holder tagged "stats" and calls MenuItems.fill before any item is
 * placed, so each later setItem replaces whatever sits in that slot. It then places a player head
 * and five items at fixed slots, drawn from the target's PlayerStreak record and from milestone,
 * rank and reward lookups through StreakManager and the plugin settings. Private helpers turn raw
 * numbers into display strings and colors. Nothing is kept between calls, so each open shows the
 * record's values at that moment.
 */
package me.ralvovel.combatstreaks.gui;

import static me.ralvovel.combatstreaks.gui.MenuItems.GRAY;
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
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class PlayerStatsMenu {

  /**
   * Five rows of nine, so slots run 0 to 44: slot 4 is top centre, slots 19 to 25 sit in the
   * middle row, and slot 40 is bottom centre.
   */
  private static final int SIZE = 45;

  private final CombatStreaks plugin;
  private final StreakManager streaks;

  public PlayerStatsMenu(CombatStreaks plugin, StreakManager streaks) {
    this.plugin = plugin;
    this.streaks = streaks;
  }

  public void open(Player viewer, PlayerStreak target) {
    Inventory inventory = Bukkit.createInventory(
        new StreaksMenuHolder("stats"),
        SIZE,
        MenuItems.title(plugin.getConfig().getString("gui.stats-title", "Combat Stats"), PINK)
    );
    MenuItems.fill(inventory);

    OfflinePlayer offline = Bukkit.getOfflinePlayer(target.uuid());
    Milestone active = streaks.activeMilestone(target.currentStreak());
    Milestone next = nextMilestone(target.currentStreak());

    // The final flag is true only when the viewer is looking at their own record.
    inventory.setItem(4, MenuItems.head(
        offline,
        target.name().toUpperCase(),
        PINK,
        MenuItems.lore(
            MenuItems.label("Player Stats"),
            MenuItems.blank(),
            MenuItems.line("Rank: ", YELLOW, rank(target), WHITE),
            MenuItems.line("Tier: ", YELLOW, active == null ? "None" : active.name(), active == null ? GRAY : GREEN),
            MenuItems.line("K/D: ", YELLOW, kd(target), WHITE)
        ),
        viewer.getUniqueId().equals(target.uuid())
    ));

    // progress is only called when a next milestone exists, so it never receives a null target. A
    // streak of zero leaves this item's flag false.
    inventory.setItem(19, MenuItems.item(
        Material.IRON_SWORD,
        "CURRENT RUN",
        RED,
        MenuItems.lore(
            MenuItems.label("Streak"),
            MenuItems.blank(),
            MenuItems.line("Current: ", YELLOW, target.currentStreak() + " kills", WHITE),
            MenuItems.line("Next: ", YELLOW, next == null ? "Max tier" : next.requiredStreak() + " streak", next == null ? GREEN : WHITE),
            MenuItems.blank(),
            next == null
                ? MenuItems.line("Status: ", YELLOW, "Max reward tier", GREEN)
                : MenuItems.progress(target.currentStreak(), next.requiredStreak())
        ),
        target.currentStreak() > 0
    ));

    // The cutoff of 10 for "Dangerous" matches the streak where heat reaches "Rampage".
    inventory.setItem(21, MenuItems.item(
        Material.NETHER_STAR,
        "BEST RUN",
        YELLOW,
        MenuItems.lore(
            MenuItems.label("Record"),
            MenuItems.blank(),
            MenuItems.line("Best: ", YELLOW, target.bestStreak() + " kills", WHITE),
            MenuItems.line("Heat: ", YELLOW, heat(target.bestStreak()), heatColor(target.bestStreak())),
            MenuItems.blank(),
            MenuItems.line("Status: ", YELLOW, target.bestStreak() >= 10 ? "Dangerous" : "Building", target.bestStreak() >= 10 ? RED : GREEN)
        ),
        target.bestStreak() >= 10
    ));

    // The bounty line uses the current streak, not the best one, because it shows what ending the
    // present run is worth.
    inventory.setItem(23, MenuItems.item(
        Material.CROSSBOW,
        "SHUTDOWNS",
        ORANGE,
        MenuItems.lore(
            MenuItems.label("Combat"),
            MenuItems.blank(),
            MenuItems.line("Earned: ", YELLOW, target.shutdowns(), WHITE),
            MenuItems.line("Lost: ", YELLOW, target.timesShutDown(), WHITE),
            MenuItems.blank(),
            MenuItems.line("Bounty: ", YELLOW, shutdownValue(target.currentStreak()), WHITE)
        ),
        target.shutdowns() > 0
    ));

    inventory.setItem(25, MenuItems.item(
        Material.EXPERIENCE_BOTTLE,
        "COMBAT RECORD",
        GREEN,
        MenuItems.lore(
            MenuItems.label("Stats"),
            MenuItems.blank(),
            MenuItems.line("Kills: ", YELLOW, target.kills(), WHITE),
            MenuItems.line("Deaths: ", YELLOW, target.deaths(), WHITE),
            MenuItems.line("K/D: ", YELLOW, kd(target), WHITE)
        ),
        false
    ));

    inventory.setItem(40, MenuItems.item(
        Material.RED_SHULKER_BOX,
        "GO BACK",
        RED,
        MenuItems.lore(MenuItems.label("Navigation"), MenuItems.blank(), MenuItems.cta("go back")),
        false
    ));

    viewer.openInventory(inventory);
  }

  /**
   * Returns the first milestone, in the order streaks.milestones() yields them, whose requirement
   * is above the streak. With ascending requirements 5, 10 and 20 and a streak of 7, the result is
   * the 10 milestone. It returns null when none is higher, which open shows as "Max tier".
   */
  private Milestone nextMilestone(int streak) {
    for (Milestone milestone : streaks.milestones()) {
      if (milestone.requiredStreak() > streak) {
        return milestone;
      }
    }

    return null;
  }

  /**
   * A rank of -1 means the player has no position and shows as "Unranked"; a rank of 3 shows as
   * "#3".
   */
  private String rank(PlayerStreak target) {
    int rank = streaks.rank(target.uuid());
    return rank == -1 ? "Unranked" : "#" + rank;
  }

  /**
   * Streaks below the configured minimum carry no reward. Otherwise the amount is pluralized: 1
   * gives "1 Diamond" and 3 gives "3 Diamonds".
   */
  private String shutdownValue(int streak) {
    if (streak < plugin.settings().shutdownMinimum()) {
      return "None";
    }

    int amount = plugin.settings().shutdownRewardAmount(streak);
    return amount + " Diamond" + (amount == 1 ? "" : "s");
  }

  /**
   * Zero deaths skips the division. It shows the kill count as a whole number, so 7 kills gives
   * "7", or "0.00" when there are no kills either.
   */
  private String kd(PlayerStreak target) {
    if (target.deaths() == 0) {
      return target.kills() == 0 ? "0.00" : String.valueOf(target.kills());
    }

    // Two decimals in the default locale, so 7 kills over 3 deaths gives "2.33".
    return String.format("%.2f", (double) target.kills() / target.deaths());
  }

  /**
   * Bands are checked from highest down so each streak gets its top band; a streak of 12 fails 30,
   * 20 and 15 and stops at "Rampage".
   */
  private String heat(int streak) {
    if (streak >= 30) {
      return "Mythic";
    }
    if (streak >= 20) {
      return "Server Menace";
    }
    if (streak >= 15) {
      return "Wanted";
    }
    if (streak >= 10) {
      return "Rampage";
    }
    if (streak >= 5) {
      return "Heated";
    }
    if (streak >= 3) {
      return "Warmup";
    }
    return "Cold";
  }

  /**
   * Uses coarser bands than heat, so 12 is yellow and 25 is red.
   */
  private int heatColor(int streak) {
    if (streak >= 20) {
      return RED;
    }
    if (streak >= 10) {
      return YELLOW;
    }
    if (streak >= 3) {
      return GREEN;
    }
    return GRAY;
  }
}
