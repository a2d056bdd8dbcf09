/*
 * Static helpers that build the Adventure text and inventory items shared by the streak menus.
 * Every text piece goes through text(), which sets a 0xRRGGBB color and turns italic off, because
 * Minecraft item names and lore are italic unless told otherwise. item() and head() wrap a bold
 * name, lore, a glint choice and hidden tooltip flags into a finished ItemStack. fill() covers an
 * inventory with gray panes, so menus call it first and then place their buttons over the filler.
 */
package me.ralvovel.combatstreaks.gui;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class MenuItems {

  public static final int WHITE = 0xFFFFFF;
  public static final int GRAY = 0xAAAAAA;
  public static final int DARK_GRAY = 0x555555;
  public static final int YELLOW = 0xFBF800;
  public static final int ORANGE = 0xFB2600;
  public static final int RED = 0xFF5555;
  public static final int GREEN = 0x1CFB00;
  public static final int LIME = 0x7AFE77;
  public static final int CYAN = 0x00FBC6;
  public static final int AQUA = 0x22D3EE;
  public static final int BLUE = 0x008AFB;
  public static final int PINK = 0xFB00CB;
  public static final int GOLD = 0xFFAA00;
  public static final int PURPLE = 0xAA00FF;
  public static final int DARK_RED = 0x8B0000;

  private MenuItems() {}

  public static Component text(String value, int color) {
    return Component.text(value).color(TextColor.color(color)).decoration(TextDecoration.ITALIC, false);
  }

  public static Component bold(String value, int color) {
    return text(value, color).decoration(TextDecoration.BOLD, true);
  }

  public static Component title(String value, int color) {
    // Leading spaces push the bold name toward the middle of the inventory title bar.
    return bold("          " + value, color);
  }

  // Parts alternate between text and its color.
  public static Component line(Object... parts) {
    // The root is non-italic so appended children inherit no italic either.
    Component component = Component.empty().decoration(TextDecoration.ITALIC, false);

    for (int i = 0; i < parts.length; i += 2) {
      component = component.append(text(String.valueOf(parts[i]), (Integer) parts[i + 1]));
    }

    return component;
  }

  public static Component blank() {
    return Component.empty().decoration(TextDecoration.ITALIC, false);
  }

  public static Component label(String value) {
    return text(value, DARK_GRAY);
  }

  public static Component cta(String value) {
    // Matching uses a lowercased copy, so "GO BACK" and "go back" both give "← Go Back" in red.
    // Unknown actions keep their own text with the first character uppercased, so "claim" becomes
    // "Claim" in orange. The value must not be empty, or charAt(0) throws.
    String clean = value.toLowerCase();

    String label = switch (clean) {
      case "hunt" -> "⚔ Hunt";
      case "earn" -> "✦ Earn";
      case "refresh" -> "↻ Refresh";
      case "go back" -> "← Go Back";
      case "keep streaking" -> "Keep Streaking";
      case "view rewards" -> "Rewards";
      case "view stats" -> "View Stats";
      case "view yourself" -> "View Yourself";
      default -> Character.toUpperCase(value.charAt(0)) + value.substring(1);
    };

    // Only four keys get their own color; every other action, including "view stats", falls to
    // orange.
    int color = switch (clean) {
      case "hunt" -> DARK_RED;
      case "earn", "keep streaking" -> GREEN;
      case "refresh" -> BLUE;
      case "go back" -> RED;
      default -> ORANGE;
    };

    return bold(label, color);
  }

  /**
   * getItemMeta returns a copy, so the edited meta only takes effect once setItemMeta writes it
   * back. The glint override shows or hides the shimmer whether or not the item is enchanted.
   */
  public static ItemStack item(Material material, String name, int color, List<Component> lore, boolean glow) {
    ItemStack item = new ItemStack(material);
    ItemMeta meta = item.getItemMeta();

    meta.displayName(bold(name, color));
    meta.lore(lore);
    meta.setEnchantmentGlintOverride(glow);
    meta.addItemFlags(
        ItemFlag.HIDE_ATTRIBUTES,
        ItemFlag.HIDE_ADDITIONAL_TOOLTIP,
        ItemFlag.HIDE_DYE,
        ItemFlag.HIDE_ARMOR_TRIM
    );

    item.setItemMeta(meta);
    return item;
  }

  public static ItemStack head(OfflinePlayer player, String name, int color, List<Component> lore, boolean glow) {
    ItemStack item = new ItemStack(Material.PLAYER_HEAD);
    // The cast holds because a PLAYER_HEAD stack always carries SkullMeta.
    SkullMeta meta = (SkullMeta) item.getItemMeta();

    meta.setOwningPlayer(player);
    meta.displayName(bold(name, color));
    meta.lore(lore);
    meta.setEnchantmentGlintOverride(glow);
    meta.addItemFlags(
        ItemFlag.HIDE_ATTRIBUTES,
        ItemFlag.HIDE_ADDITIONAL_TOOLTIP,
        ItemFlag.HIDE_DYE,
        ItemFlag.HIDE_ARMOR_TRIM
    );

    item.setItemMeta(meta);
    return item;
  }

  public static List<Component> lore(Component... lines) {
    // The list is copied into an ArrayList so callers can add lines; List.of throws on a null
    // line.
    return new ArrayList<>(List.of(lines));
  }

  public static Component progress(int current, int required) {
    int bars = 10;
    // The bar has ten cells and fills in proportion, rounded and capped at ten; a required of zero
    // or less counts as full. Example: current 2, required 3 gives 6.67, rounded to 7 green and 3
    // gray, with "2 / 3". Current 7 of 5 caps at 10 filled and reads "5 / 5".
    int filled = required <= 0 ? bars : Math.min(bars, (int) Math.round(((double) current / required) * bars));

    String complete = "█".repeat(Math.max(0, filled));
    String empty = "█".repeat(Math.max(0, bars - filled));
    return line(complete, GREEN, empty, DARK_GRAY, "  " + Math.min(current, required) + " / " + required, YELLOW);
  }

  public static ItemStack pane() {
    ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
    ItemMeta meta = item.getItemMeta();

    // A single space as the name makes the hover tooltip blank instead of showing the item's
    // default name.
    meta.displayName(text(" ", WHITE));
    meta.addItemFlags(
        ItemFlag.HIDE_ATTRIBUTES,
        ItemFlag.HIDE_ADDITIONAL_TOOLTIP,
        ItemFlag.HIDE_DYE,
        ItemFlag.HIDE_ARMOR_TRIM
    );

    item.setItemMeta(meta);
    return item;
  }

  public static void fill(Inventory inventory) {
    // One pane stack is built and set into every slot, replacing anything already there.
    ItemStack pane = pane();
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      inventory.setItem(slot, pane);
    }
  }
}
