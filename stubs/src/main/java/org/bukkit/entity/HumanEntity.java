// Stand-in for the Paper API (not the real server): a human entity, the one who clicks in an inventory.
package org.bukkit.entity;

public interface HumanEntity {}
