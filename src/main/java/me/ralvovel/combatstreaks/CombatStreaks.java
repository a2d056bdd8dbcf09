/*
 * Bootstraps the plugin: reads settings and saved streak data, builds one StreakManager shared by
 * the command, both listeners and the five menus, and schedules periodic saving. The same menu
 * instances go to both the command executor and MenuListener. Data is written on a repeating timer
 * and once more at shutdown.
 */
package me.ralvovel.combatstreaks;

import me.ralvovel.combatstreaks.commands.StreaksCommand;
import me.ralvovel.combatstreaks.config.PluginSettings;
import me.ralvovel.combatstreaks.gui.LeaderboardMenu;
import me.ralvovel.combatstreaks.gui.MainStreaksMenu;
import me.ralvovel.combatstreaks.gui.MilestonesMenu;
import me.ralvovel.combatstreaks.gui.PlayerStatsMenu;
import me.ralvovel.combatstreaks.gui.RewardsMenu;
import me.ralvovel.combatstreaks.listeners.CombatListener;
import me.ralvovel.combatstreaks.listeners.MenuListener;
import me.ralvovel.combatstreaks.managers.RewardManager;
import me.ralvovel.combatstreaks.managers.StreakManager;
import me.ralvovel.combatstreaks.storage.StreakStorage;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class CombatStreaks extends JavaPlugin {

    private PluginSettings settings;
    private StreakStorage storage;
    private StreakManager streakManager;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml to the data folder only when none exists, so
        // settings.reload() below has a file to read.
        saveDefaultConfig();
        settings = new PluginSettings(this);
        settings.reload();
        storage = new StreakStorage(this);
        storage.load();
        RewardManager rewardManager = new RewardManager(this);
        streakManager = new StreakManager(this, storage, settings, rewardManager);

        MainStreaksMenu mainMenu = new MainStreaksMenu(this, streakManager);
        LeaderboardMenu leaderboardMenu = new LeaderboardMenu(this, streakManager);
        PlayerStatsMenu playerStatsMenu = new PlayerStatsMenu(this, streakManager);
        MilestonesMenu milestonesMenu = new MilestonesMenu(this, streakManager);
        RewardsMenu rewardsMenu = new RewardsMenu(this);

        // getCommand returns null when "streaks" is not declared in plugin.yml; the plugin then
        // runs without the command instead of failing.
        PluginCommand command = getCommand("streaks");
        if (command != null) {
            StreaksCommand executor = new StreaksCommand(this, streakManager, mainMenu, leaderboardMenu, playerStatsMenu, milestonesMenu, rewardsMenu);
            command.setExecutor(executor);
            command.setTabCompleter(executor);
        }

        getServer().getPluginManager().registerEvents(new CombatListener(streakManager), this);
        getServer().getPluginManager().registerEvents(new MenuListener(streakManager, mainMenu, leaderboardMenu, playerStatsMenu, milestonesMenu, rewardsMenu), this);

        // Seconds become server ticks at 20 per second, floored at 20; for example 60 gives 1200
        // ticks, while 0 or a negative value gives 20.
        long period = Math.max(20L, settings.saveIntervalSeconds() * 20L);
        getServer().getScheduler().runTaskTimer(this, storage::save, period, period);
    }

    @Override
    public void onDisable() {
        // storage is still null if onEnable stopped before creating it; this save keeps changes
        // made since the last timer run.
        if (storage != null) storage.save();
    }

    public PluginSettings settings() {
        return settings;
    }

    public void reloadEverything() {
        reloadConfig();
        settings.reload();
    }
}
