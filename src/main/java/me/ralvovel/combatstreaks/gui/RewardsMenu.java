/*
 * Shows a fixed 45-slot reward chart tagged "rewards". Streak thresholds and icons are hard-coded;
 * each milestone slot looks up the configured milestone with exactly that requirement and turns
 * its command strings into readable lore lines. Shutdown slots show the diamond payout read from
 * settings for that streak, and slot 40 holds the back button.
 */
package me.ralvovel.combatstreaks.gui;

import static me.ralvovel.combatstreaks.gui.MenuItems.AQUA;
import static me.ralvovel.combatstreaks.gui.MenuItems.GRAY;
import static me.ralvovel.combatstreaks.gui.MenuItems.GREEN;
import static me.ralvovel.combatstreaks.gui.MenuItems.RED;
import static me.ralvovel.combatstreaks.gui.MenuItems.WHITE;
import static me.ralvovel.combatstreaks.gui.MenuItems.YELLOW;

import java.util.ArrayList;
import java.util.List;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.model.Milestone;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class RewardsMenu {

  private final CombatStreaks plugin;

  public RewardsMenu(CombatStreaks plugin) {
    this.plugin = plugin;
  }

  public void open(Player player) {
    Inventory inventory = Bukkit.createInventory(
        new StreaksMenuHolder("rewards"),
        45,
        MenuItems.bold("        Reward Chart", GREEN)
    );
    MenuItems.fill(inventory);

    // A threshold with no configured milestone of exactly that requirement shows a gray "Not
    // configured" book.
    inventory.setItem(10, milestoneItem(3, Material.EXPERIENCE_BOTTLE));
    inventory.setItem(12, milestoneItem(5, Material.GOLDEN_APPLE));
    inventory.setItem(14, milestoneItem(10, Material.DIAMOND));
    inventory.setItem(16, milestoneItem(15, Material.DIAMOND_BLOCK));
    inventory.setItem(21, shutdownItem(5));
    inventory.setItem(22, milestoneItem(30, Material.ENCHANTED_GOLDEN_APPLE));
    inventory.setItem(23, shutdownItem(10));
    inventory.setItem(31, milestoneItem(20, Material.NETHERITE_SCRAP));

    inventory.setItem(40, MenuItems.item(
        Material.RED_SHULKER_BOX,
        "GO BACK",
        RED,
        MenuItems.lore(MenuItems.label("Navigation"), MenuItems.blank(), MenuItems.cta("go back")),
        false
    ));

    player.openInventory(inventory);
  }

  private ItemStack milestoneItem(int required, Material material) {
    // Only the first milestone with an equal requirement is used; later duplicates are ignored.
    Milestone milestone = plugin.settings().milestones().stream()
        .filter(entry -> entry.requiredStreak() == required)
        .findFirst()
        .orElse(null);

    if (milestone == null) {
      return MenuItems.item(
          Material.BOOK,
          required + " STREAK",
          GRAY,
          MenuItems.lore(
              MenuItems.label("Milestone"),
              MenuItems.blank(),
              MenuItems.line("Reward: ", YELLOW, "Not configured", RED)
          ),
          false
      );
    }

    // rewardLines always returns at least one entry, so getFirst has an element; later entries
    // become "Bonus" lines.
    List<String> rewards = rewardLines(milestone.commands());

    List<Component> lore = new ArrayList<>();
    lore.add(MenuItems.label("Milestone"));
    lore.add(MenuItems.blank());
    lore.add(MenuItems.line("Required: ", YELLOW, required + " kills", WHITE));
    lore.add(MenuItems.line("Reward: ", YELLOW, rewards.getFirst(), WHITE));

    for (int i = 1; i < rewards.size(); i++) {
      lore.add(MenuItems.line("Bonus: ", YELLOW, rewards.get(i), WHITE));
    }

    lore.add(MenuItems.blank());
    lore.add(MenuItems.line("Status: ", YELLOW, "Earned while streaking", GREEN));

    return MenuItems.item(material, required + " STREAK", YELLOW, lore, false);
  }

  private ItemStack shutdownItem(int streak) {
    // Pluralizes unless the amount is exactly one.
    int diamonds = plugin.settings().shutdownRewardAmount(streak);

    return MenuItems.item(
        Material.CROSSBOW,
        streak + "+ SHUTDOWN",
        AQUA,
        MenuItems.lore(
            MenuItems.label("Shutdown"),
            MenuItems.blank(),
            MenuItems.line("Target: ", YELLOW, streak + "+ streak", WHITE),
            MenuItems.line("Reward: ", YELLOW, diamonds + " Diamond" + (diamonds == 1 ? "" : "s"), WHITE),
            MenuItems.blank(),
            MenuItems.line("Status: ", YELLOW, "Paid on shutdown", GREEN)
        ),
        false
    );
  }

  private List<String> rewardLines(List<String> commands) {
    List<String> lines = new ArrayList<>();

    for (String command : commands) {
      lines.add(readableReward(command));
    }

    // A milestone with no commands still gets one placeholder line.
    if (lines.isEmpty()) {
      lines.add("No reward configured");
    }

    return lines;
  }

  /**
   * The prefix check uses a lowercased copy, but splitting uses the original on single spaces.
   * Example: "xp 5L {player}" gives parts[1] "5L" and then "5 XP Levels". "give {player}
   * minecraft:diamond 3" gives "3 Diamond". Commands that are too short or of any other kind fall
   * through, with both placeholders shown as "you".
   */
  private String readableReward(String command) {
    String lower = command.toLowerCase();

    if (lower.startsWith("xp ")) {
      String[] parts = command.split(" ");
      if (parts.length >= 2) {
        return parts[1].replace("L", "") + " XP Levels";
      }
    }

    if (lower.startsWith("give ")) {
      String[] parts = command.split(" ");
      if (parts.length >= 4) {
        return parts[3] + " " + prettyItem(parts[2]);
      }
    }

    return command.replace("{player}", "you").replace("{killer}", "you");
  }

  private String prettyItem(String raw) {
    // Removes the namespace, splits on underscores and capitalizes each word, so "netherite_scrap"
    // becomes "Netherite Scrap". An empty segment, as from a double underscore, makes charAt(0)
    // throw.
    String[] words = raw.replace("minecraft:", "").split("_");
    StringBuilder builder = new StringBuilder();

    for (String word : words) {
      if (!builder.isEmpty()) {
        builder.append(' ');
      }

      builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }

    return builder.toString();
  }
}
