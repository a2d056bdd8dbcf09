/*
 * Holds each player's streak record in memory, keyed by UUID, and persists the records to
 * players.yml in the plugin data folder. load replaces the map's contents with the file's players
 * section. save rewrites the whole file from the map. The two-argument get creates a record the
 * first time a player is seen. The constructor leaves the map empty until load runs.
 */
package me.ralvovel.combatstreaks.storage;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.model.PlayerStreak;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class StreakStorage {
    private final CombatStreaks plugin;
    private final File file;
    private final Map<UUID, PlayerStreak> players = new HashMap<>();

    public StreakStorage(CombatStreaks plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "players.yml");
    }

    public void load() {
        // Clearing first means a reload drops records no longer in the file; a missing file leaves
        // the map empty.
        players.clear();
        if (!file.exists()) return;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection section = yaml.getConfigurationSection("players");
        if (section == null) return;
        for (String key : section.getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(key);
                PlayerStreak streak = new PlayerStreak(uuid, section.getString(key + ".name", "Unknown"));
                streak.currentStreak(section.getInt(key + ".current-streak"));
                // Keeps the higher of the new record's starting best and the stored value, so
                // loading never lowers it.
                streak.bestStreak(Math.max(streak.bestStreak(), section.getInt(key + ".best-streak")));
                streak.kills(section.getInt(key + ".kills"));
                streak.deaths(section.getInt(key + ".deaths"));
                streak.shutdowns(section.getInt(key + ".shutdowns"));
                streak.timesShutDown(section.getInt(key + ".times-shut-down"));
                streak.rewardedMilestones().addAll(section.getStringList(key + ".rewarded-milestones"));
                players.put(uuid, streak);
            } catch (IllegalArgumentException ignored) {
                // entries whose key is not a valid UUID are skipped
            }
        }
    }

    public void save() {
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        // A fresh configuration each time means the file holds exactly the current map; nothing
        // from the old file survives.
        YamlConfiguration yaml = new YamlConfiguration();
        for (PlayerStreak streak : players.values()) {
            String base = "players." + streak.uuid();
            yaml.set(base + ".name", streak.name());
            yaml.set(base + ".current-streak", streak.currentStreak());
            yaml.set(base + ".best-streak", streak.bestStreak());
            yaml.set(base + ".kills", streak.kills());
            yaml.set(base + ".deaths", streak.deaths());
            yaml.set(base + ".shutdowns", streak.shutdowns());
            yaml.set(base + ".times-shut-down", streak.timesShutDown());
            // Written as a List so it serialises as a YAML list that getStringList reads back on
            // load.
            yaml.set(base + ".rewarded-milestones", streak.rewardedMilestones().stream().toList());
        }
        try {
            yaml.save(file);
        } catch (IOException exception) {
            // A failed save is only logged; the in-memory records stay intact and the next save
            // writes them all again.
            plugin.getLogger().warning("Could not save players.yml: " + exception.getMessage());
        }
    }

    public PlayerStreak get(UUID uuid, String name) {
        // A record is created on the first lookup; the name is then overwritten on every call, so
        // renames reach the saved file.
        PlayerStreak streak = players.computeIfAbsent(uuid, id -> new PlayerStreak(id, name));
        streak.name(name);
        return streak;
    }

    /**
     * Returns null for an unseen player, unlike the two-argument form; all() exposes the map's
     * live values.
     */
    public PlayerStreak get(UUID uuid) { return players.get(uuid); }
    public Collection<PlayerStreak> all() { return players.values(); }
}
