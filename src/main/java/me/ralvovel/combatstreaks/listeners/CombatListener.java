/*
 * Turns each player death into a streak update: when another player gets the kill, handleKill
 * receives killer and victim; any death with no killing player, such as a fall, goes to
 * handleDeath for the victim alone.
 */
package me.ralvovel.combatstreaks.listeners;

import me.ralvovel.combatstreaks.managers.StreakManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public final class CombatListener implements Listener {
    private final StreakManager streaks;

    public CombatListener(StreakManager streaks) {
        this.streaks = streaks;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        if (killer != null) streaks.handleKill(killer, victim);
        else streaks.handleDeath(victim);
    }
}
