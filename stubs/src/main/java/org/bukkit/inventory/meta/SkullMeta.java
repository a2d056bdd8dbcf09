// Stand-in for the Paper API (not the real server): a player head. Its skin is drawn by a game client,
// and there is none here, so the owner is not kept.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    public void setOwningPlayer(OfflinePlayer owner) {}
}
