/*
 * Holds one player's streak counters and the names of milestones already rewarded in the current
 * run. kill() counts a kill and extends the streak, which may raise the best streak. death(reset)
 * counts a death and, when reset is true, ends the run by zeroing the streak and clearing the
 * milestones.
 */
package me.ralvovel.combatstreaks.model;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class PlayerStreak {
    private final UUID uuid;
    private final Set<String> rewardedMilestones = new LinkedHashSet<>();
    private String name;
    private int currentStreak;
    private int bestStreak;
    private int kills;
    private int deaths;
    private int shutdowns;
    private int timesShutDown;

    public PlayerStreak(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID uuid() { return uuid; }
    public String name() { return name; }
    public void name(String name) { this.name = name; }
    public int currentStreak() { return currentStreak; }
    /**
     * Raising the current streak lifts the best: with best 5, setting 7 makes best 7, while
     * setting 2 leaves it at 5.
     */
    public void currentStreak(int currentStreak) { this.currentStreak = currentStreak; bestStreak = Math.max(bestStreak, currentStreak); }
    public int bestStreak() { return bestStreak; }
    /**
     * No max is taken here, so the best can be set below the current streak.
     */
    public void bestStreak(int bestStreak) { this.bestStreak = bestStreak; }
    public int kills() { return kills; }
    public void kills(int kills) { this.kills = kills; }
    public int deaths() { return deaths; }
    public void deaths(int deaths) { this.deaths = deaths; }
    public int shutdowns() { return shutdowns; }
    public void shutdowns(int shutdowns) { this.shutdowns = shutdowns; }
    public int timesShutDown() { return timesShutDown; }
    public void timesShutDown(int timesShutDown) { this.timesShutDown = timesShutDown; }
    /**
     * The live set is returned, so callers add to it directly; it keeps insertion order.
     */
    public Set<String> rewardedMilestones() { return rewardedMilestones; }

    public void kill() {
        kills++;
        currentStreak(currentStreak + 1);
    }

    // A reset ends the run: its milestones can be rewarded again in the next one
    public void death(boolean reset) {
        deaths++;
        // With reset false only the death counter changes; the streak and rewarded milestones
        // stay.
        if (!reset) return;
        currentStreak = 0;
        rewardedMilestones.clear();
    }
}
