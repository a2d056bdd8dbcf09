/*
 * Shows one player's progress through the configured kill-streak tiers in a 36-slot inventory
 * tagged "milestones". open reads the player's streak and the milestone list, puts a summary at
 * slot 4, lays tiers on fixed slots in list order, and adds a back button at slot 31. The list is
 * treated as sorted by ascending requirement: the next goal is the first entry above the current
 * streak. A reached tier shows an icon guessed from its reward commands, green text and a glint; a
 * locked tier shows a book and the kills still needed.
 */
package me.ralvovel.combatstreaks.gui;

import static me.ralvovel.combatstreaks.gui.MenuItems.GOLD;
import static me.ralvovel.combatstreaks.gui.MenuItems.GREEN;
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
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class MilestonesMenu {

  /**
   * Six tier positions, so milestones past the sixth in the list are not shown.
   */
  private static final int[] SLOTS = {10, 12, 14, 16, 21, 23};

  private final StreakManager streaks;

  public MilestonesMenu(CombatStreaks plugin, StreakManager streaks) {
    this.streaks = streaks;
  }

  public void open(Player player) {
    Inventory inventory = Bukkit.createInventory(
        new StreaksMenuHolder("milestones"),
        36,
        MenuItems.title("Milestones", YELLOW)
    );
    MenuItems.fill(inventory);

    PlayerStreak data = streaks.get(player);
    List<Milestone> milestones = streaks.milestones();
    // Null when the streak already meets or passes every requirement.
    Milestone next = nextMilestone(data.currentStreak(), milestones);

    inventory.setItem(4, summaryItem(data, next));

    for (int i = 0; i < SLOTS.length && i < milestones.size(); i++) {
      Milestone milestone = milestones.get(i);
      // Example: streak 3 against a 5-kill tier is not reached, needed is 2, and the bar shows 6
      // of 10 cells with "3 / 5". Once the streak passes the tier, needed is clamped to 0.
      boolean reached = data.currentStreak() >= milestone.requiredStreak();
      int needed = Math.max(0, milestone.requiredStreak() - data.currentStreak());

      inventory.setItem(SLOTS[i], MenuItems.item(
          reached ? rewardIcon(milestone) : Material.BOOK,
          milestone.requiredStreak() + " KILL TIER",
          reached ? GREEN : YELLOW,
          MenuItems.lore(
              MenuItems.label(reached ? "Unlocked Tier" : "Locked Tier"),
              MenuItems.blank(),
              MenuItems.line(milestone.name(), reached ? GREEN : YELLOW),
              MenuItems.line(milestone.description(), WHITE),
              MenuItems.blank(),
              MenuItems.progress(data.currentStreak(), milestone.requiredStreak()),
              MenuItems.blank(),
              MenuItems.line(reached ? "Unlocked" : needed + " kills left", reached ? GREEN : RED)
          ),
          reached
      ));
    }

    inventory.setItem(31, MenuItems.item(
        Material.RED_SHULKER_BOX,
        "GO BACK",
        RED,
        MenuItems.lore(MenuItems.label("Navigation"), MenuItems.blank(), MenuItems.cta("go back")),
        false
    ));

    player.openInventory(inventory);
  }

  private ItemStack summaryItem(PlayerStreak data, Milestone next) {
    // With no next tier, the goal is the streak itself, at least 1, so the bar reads full; a
    // streak of 0 with no milestones gives goal 1 and an empty bar.
    int goal = next == null ? Math.max(1, data.currentStreak()) : next.requiredStreak();

    return MenuItems.item(
        Material.ENCHANTED_BOOK,
        "MILESTONE TRACK",
        GOLD,
        MenuItems.lore(
            MenuItems.label("Progress"),
            MenuItems.blank(),
            MenuItems.line("Current streak", WHITE),
            MenuItems.line(data.currentStreak() + " kills", YELLOW),
            MenuItems.blank(),
            MenuItems.progress(data.currentStreak(), goal),
            MenuItems.blank(),
            MenuItems.line("Next: ", GOLD, next == null ? "Max tier" : next.requiredStreak() + " kills", next == null ? GREEN : YELLOW)
        ),
        data.currentStreak() > 0
    );
  }

  /**
   * Returns the first entry in list order whose requirement is strictly greater, so an unsorted
   * list can skip a nearer tier.
   */
  private Milestone nextMilestone(int streak, List<Milestone> milestones) {
    for (Milestone milestone : milestones) {
      if (milestone.requiredStreak() > streak) {
        return milestone;
      }
    }

    return null;
  }

  private Material rewardIcon(Milestone milestone) {
    // All commands are joined and lowercased, then tested in a fixed order. enchanted_golden_apple
    // is checked before golden_apple, since the shorter name is contained in the longer. The
    // trailing space on "xp " keeps it from matching other words. Emerald is used when nothing
    // matches.
    String joined = String.join(" ", milestone.commands()).toLowerCase();

    if (joined.contains("enchanted_golden_apple")) {
      return Material.ENCHANTED_GOLDEN_APPLE;
    }
    if (joined.contains("netherite_scrap")) {
      return Material.NETHERITE_SCRAP;
    }
    if (joined.contains("diamond")) {
      return Material.DIAMOND;
    }
    if (joined.contains("golden_apple")) {
      return Material.GOLDEN_APPLE;
    }
    if (joined.contains("xp ")) {
      return Material.EXPERIENCE_BOTTLE;
    }

    return Material.EMERALD;
  }
}
