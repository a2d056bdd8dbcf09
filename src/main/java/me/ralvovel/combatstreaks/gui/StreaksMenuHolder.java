/*
 * Tags an inventory as one of the streak menus, naming which through a string such as
 * "milestones".
 */
package me.ralvovel.combatstreaks.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class StreaksMenuHolder implements InventoryHolder {

  private final String type;

  public StreaksMenuHolder(String type) {
    this.type = type;
  }

  public String type() {
    return type;
  }

  @Override
  public Inventory getInventory() {
    return null;
  }
}
