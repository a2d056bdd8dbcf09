/*
 * Tracks player kill streaks. A kill loads both players' records from storage and ends the
 * victim's streak. If the victim's old streak met a minimum, the killer can earn a shutdown. The
 * kill is then either blocked by an anti-farm cooldown, or it raises the killer's streak and pays
 * out newly reached milestones. Each path that changes a record saves storage afterwards.
 * Anti-farm timestamps live only in an in-memory map keyed by killer, then victim, and this class
 * never removes entries from it.
 */
package me.ralvovel.combatstreaks.managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.config.MessageFormatter;
import me.ralvovel.combatstreaks.config.PluginSettings;
import me.ralvovel.combatstreaks.model.Milestone;
import me.ralvovel.combatstreaks.model.PlayerStreak;
import me.ralvovel.combatstreaks.storage.StreakStorage;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class StreakManager {
    private final CombatStreaks plugin;
    private final StreakStorage storage;
    private final PluginSettings settings;
    private final RewardManager rewards;
    /**
     * Maps killer UUID to a map of victim UUID to the last credited kill time in epoch millis.
     * Only markVictim writes here, so a blocked kill does not restart the cooldown.
     */
    private final Map<UUID, Map<UUID, Long>> recentVictims = new HashMap<>();

    public StreakManager(CombatStreaks plugin, StreakStorage storage, PluginSettings settings, RewardManager rewards) {
        this.plugin = plugin;
        this.storage = storage;
        this.settings = settings;
        this.rewards = rewards;
    }

    /**
     * Shutdown handling runs before the anti-farm check, so a farmed kill still ends the victim's
     * streak and can still pay a shutdown; only the killer's gain is withheld. Self-kills change
     * nothing, and neither do kills where the killer is in a disabled world.
     */
    public void handleKill(Player killer, Player victim) {
        if (killer.getUniqueId().equals(victim.getUniqueId())) return;
        if (settings.disabledWorld(killer.getWorld().getName())) return;
        PlayerStreak killerStreak = storage.get(killer.getUniqueId(), killer.getName());
        PlayerStreak victimStreak = storage.get(victim.getUniqueId(), victim.getName());
        // Read before death(), which may reset currentStreak, because the shutdown test and reward
        // use the pre-death value. For example, a victim at 7 with a minimum of 5 triggers a
        // shutdown worth shutdownRewardAmount(7).
        int oldVictimStreak = victimStreak.currentStreak();
        victimStreak.death(settings.resetOnDeath());
        if (settings.shutdowns() && oldVictimStreak >= settings.shutdownMinimum()) {
            killerStreak.shutdowns(killerStreak.shutdowns() + 1);
            victimStreak.timesShutDown(victimStreak.timesShutDown() + 1);
            int rewardAmount = settings.shutdownRewardAmount(oldVictimStreak);
            rewards.runShutdown(killer, victim, oldVictimStreak, rewardAmount);
            if (settings.announceShutdowns()) broadcast(message("shutdown-broadcast", Map.of("killer", killer.getName(), "victim", victim.getName(), "streak", String.valueOf(oldVictimStreak))));
        }
        if (blockedByAntiFarm(killer, victim)) {
            killer.sendMessage(MessageFormatter.message(message("farm-blocked", Map.of())));
            // Saved even when blocked, because the victim's death and the shutdown counters have
            // already changed.
            storage.save();
            return;
        }
        markVictim(killer, victim);
        killerStreak.kill();
        killer.sendMessage(MessageFormatter.message(message("streak-gained", Map.of("streak", String.valueOf(killerStreak.currentStreak())))));
        checkMilestones(killer, killerStreak);
        storage.save();
    }

    /**
     * A player whose current streak is zero or less is left untouched and gets no message.
     */
    public void handleDeath(Player victim) {
        PlayerStreak streak = storage.get(victim.getUniqueId(), victim.getName());
        if (streak.currentStreak() > 0) {
            streak.death(settings.resetOnDeath());
            victim.sendMessage(MessageFormatter.message(message("streak-reset", Map.of())));
            storage.save();
        }
    }

    public PlayerStreak get(Player player) { return storage.get(player.getUniqueId(), player.getName()); }
    public PlayerStreak get(UUID uuid) { return storage.get(uuid); }

    /**
     * Ranks players by best streak, highest first, with ties broken by case-insensitive name;
     * current streak plays no part.
     */
    public List<PlayerStreak> top() {
        return storage.all().stream()
                .sorted((a, b) -> { int score = Integer.compare(b.bestStreak(), a.bestStreak()); return score != 0 ? score : a.name().compareToIgnoreCase(b.name()); })
                .limit(settings.leaderboardSize())
                .toList();
    }

    public int rank(UUID uuid) {
        List<PlayerStreak> all = storage.all().stream()
                .sorted((a, b) -> { int score = Integer.compare(b.bestStreak(), a.bestStreak()); return score != 0 ? score : a.name().compareToIgnoreCase(b.name()); })
                .toList();
        // Rank is 1-based; -1 means no stored record has this UUID.
        for (int i = 0; i < all.size(); i++) if (all.get(i).uuid().equals(uuid)) return i + 1;
        return -1;
    }

    public List<Milestone> milestones() { return settings.milestones(); }
    /**
     * Returns the first milestone in list order whose requirement exceeds streak, else the last
     * one, or null if none are configured. With thresholds 3, 5, 10: a streak of 5 gives 10, and a
     * streak of 12 also gives 10.
     */
    public Milestone nextMilestone(int streak) { for (Milestone milestone : settings.milestones()) if (milestone.requiredStreak() > streak) return milestone; return settings.milestones().isEmpty() ? null : settings.milestones().get(settings.milestones().size() - 1); }
    /**
     * Returns the last milestone in list order that streak has reached, or null.
     */
    public Milestone activeMilestone(int streak) { Milestone active = null; for (Milestone milestone : settings.milestones()) if (streak >= milestone.requiredStreak()) active = milestone; return active; }
    public void set(Player player, int amount) { get(player).currentStreak(amount); storage.save(); }
    public void setBest(Player player, int amount) { get(player).bestStreak(amount); storage.save(); }
    /**
     * Clearing rewardedMilestones lets milestones pay again once they are reached again;
     * bestStreak is kept.
     */
    public void reset(Player player) { PlayerStreak streak = get(player); streak.currentStreak(0); streak.rewardedMilestones().clear(); storage.save(); }

    public String message(String path, Map<String, String> placeholders) {
        // A missing key falls back to the path text itself.
        return MessageFormatter.apply(plugin.getConfig().getString("messages." + path, path), placeholders);
    }

    private void checkMilestones(Player player, PlayerStreak streak) {
        for (Milestone milestone : settings.milestones()) {
            if (streak.currentStreak() < milestone.requiredStreak()) continue;
            // add returns false for an id already rewarded, so each milestone pays at most once
            // until the set is cleared. A streak raised past several thresholds pays all of them
            // at once.
            if (!streak.rewardedMilestones().add(milestone.id())) continue;
            rewards.run(player, milestone.commands(), Map.of("player", player.getName(), "streak", String.valueOf(streak.currentStreak()), "milestone", milestone.name()));
            if (settings.announceMilestones()) broadcast(message("milestone-broadcast", Map.of("player", player.getName(), "streak", String.valueOf(streak.currentStreak()), "milestone", milestone.name())));
        }
    }

    private boolean blockedByAntiFarm(Player killer, Player victim) {
        if (!settings.antiFarm()) return false;
        Map<UUID, Long> kills = recentVictims.get(killer.getUniqueId());
        if (kills == null) return false;
        Long last = kills.get(victim.getUniqueId());
        // Converts the cooldown to millis. With 60 seconds, a repeat kill 59,999 ms after the last
        // credited one is blocked.
        return last != null && System.currentTimeMillis() - last < settings.sameVictimCooldownSeconds() * 1000L;
    }

    private void markVictim(Player killer, Player victim) {
        recentVictims.computeIfAbsent(killer.getUniqueId(), ignored -> new HashMap<>()).put(victim.getUniqueId(), System.currentTimeMillis());
    }

    private void broadcast(String value) {
        Component component = MessageFormatter.message(value);
        for (Player player : Bukkit.getOnlinePlayers()) player.sendMessage(component);
    }
}
