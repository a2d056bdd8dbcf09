/*
 * Holds the plugin's config values as typed fields, filled by reload() from the plugin config;
 * until reload() runs, flags are false, numbers zero and collections empty. Because reload()
 * updates this one instance in place, every holder of the reference sees new values after a
 * reload. Milestones are kept sorted by required streak, and shutdown rewards are stored as
 * threshold-to-amount pairs.
 */
package me.ralvovel.combatstreaks.config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.model.Milestone;

import org.bukkit.configuration.ConfigurationSection;

public final class PluginSettings {
    private final CombatStreaks plugin;

    private boolean resetOnDeath;
    private boolean announceMilestones;
    private boolean announceShutdowns;
    private int saveIntervalSeconds;
    private int leaderboardSize;
    private boolean antiFarm;
    private int sameVictimCooldownSeconds;
    private boolean shutdowns;
    private int shutdownMinimum;
    private final Map<Integer, Integer> shutdownRewardAmounts = new HashMap<>();
    private final List<Milestone> milestones = new ArrayList<>();
    private final Set<String> disabledWorlds = new HashSet<>();

    public PluginSettings(CombatStreaks plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        // Re-reads the file from disk first so the values below reflect the current file, with
        // each call's second argument used when a key is missing.
        plugin.reloadConfig();
        resetOnDeath = plugin.getConfig().getBoolean("settings.reset-streak-on-death", true);
        announceMilestones = plugin.getConfig().getBoolean("settings.announce-milestones", true);
        announceShutdowns = plugin.getConfig().getBoolean("settings.announce-shutdowns", true);
        saveIntervalSeconds = plugin.getConfig().getInt("settings.save-interval-seconds", 60);
        leaderboardSize = plugin.getConfig().getInt("settings.leaderboard-size", 10);
        antiFarm = plugin.getConfig().getBoolean("anti-farm.enabled", true);
        sameVictimCooldownSeconds = plugin.getConfig().getInt("anti-farm.same-victim-cooldown-seconds", 300);
        shutdowns = plugin.getConfig().getBoolean("shutdowns.enabled", true);
        shutdownMinimum = plugin.getConfig().getInt("shutdowns.minimum-streak", 5);
        // Collections are cleared before refilling so entries deleted from the file do not survive
        // a reload.
        disabledWorlds.clear();
        disabledWorlds.addAll(plugin.getConfig().getStringList("settings.disabled-worlds"));
        shutdownRewardAmounts.clear();
        ConfigurationSection rewards = plugin.getConfig().getConfigurationSection("shutdowns.reward-amounts");
        if (rewards != null) {
            for (String key : rewards.getKeys(false)) {
                try {
                    // Keys are streak thresholds; a key that is not an integer is skipped and the
                    // remaining keys still load.
                    shutdownRewardAmounts.put(Integer.parseInt(key), rewards.getInt(key));
                } catch (NumberFormatException ignored) {
                }
            }
        }

        milestones.clear();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("milestones");
        if (section != null) {
            for (String id : section.getKeys(false)) {
                // getInt returns 0 when required-streak is missing, so such a milestone sorts
                // first.
                int required = section.getInt(id + ".required-streak");
                String name = section.getString(id + ".name", id);
                String description = section.getString(id + ".description", "Reach " + required + " kills");
                List<String> commands = section.getStringList(id + ".rewards.commands");
                milestones.add(new Milestone(id, required, name, description, commands));
            }
        }
        // Ascending order lets callers walk milestones from lowest to highest requirement; ties
        // keep config order because List.sort is stable.
        milestones.sort(Comparator.comparingInt(Milestone::requiredStreak));
    }

    public boolean resetOnDeath() {
        return resetOnDeath;
    }

    public boolean announceMilestones() {
        return announceMilestones;
    }

    public boolean announceShutdowns() {
        return announceShutdowns;
    }

    public int saveIntervalSeconds() {
        return saveIntervalSeconds;
    }

    public int leaderboardSize() {
        return leaderboardSize;
    }

    public boolean antiFarm() {
        return antiFarm;
    }

    public int sameVictimCooldownSeconds() {
        return sameVictimCooldownSeconds;
    }

    public boolean shutdowns() {
        return shutdowns;
    }

    public int shutdownMinimum() {
        return shutdownMinimum;
    }

    /**
     * Returns the internal list itself, so changes by a caller affect these settings until the
     * next reload.
     */
    public List<Milestone> milestones() {
        return milestones;
    }

    /**
     * Matching is exact and case-sensitive on the world name.
     */
    public boolean disabledWorld(String worldName) {
        return disabledWorlds.contains(worldName);
    }

    public int shutdownRewardAmount(int streak) {
        // Highest amount among all thresholds the streak has reached
        int amount = 0;
        // With amounts {5: 100, 10: 250}, a streak of 7 gives 100, 12 gives 250 and 3 gives 0; the
        // map's iteration order does not change the result.
        for (Map.Entry<Integer, Integer> entry : shutdownRewardAmounts.entrySet()) {
            if (streak >= entry.getKey() && entry.getValue() > amount) {
                amount = entry.getValue();
            }
        }
        return amount;
    }
}
