/*
 * Runs configured console commands after filling in placeholders. run replaces every {key} in each
 * command with its value and dispatches the result as the console. runShutdown reads its list from
 * shutdowns.rewards.commands and supplies killer, victim, streak and reward_amount, with player as
 * another name for killer.
 */
package me.ralvovel.combatstreaks.managers;

import java.util.List;
import java.util.Map;

import me.ralvovel.combatstreaks.CombatStreaks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class RewardManager {
    private final CombatStreaks plugin;

    public RewardManager(CombatStreaks plugin) {
        this.plugin = plugin;
    }

    public void run(Player player, List<String> commands, Map<String, String> placeholders) {
        for (String command : commands) {
            String parsed = command;
            // Replacements run one after another in the map's iteration order, which Map.of leaves
            // unspecified.
            for (Map.Entry<String, String> entry : placeholders.entrySet()) parsed = parsed.replace("{" + entry.getKey() + "}", entry.getValue());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
        }
    }

    public void runShutdown(Player killer, Player victim, int victimStreak, int rewardAmount) {
        List<String> commands = plugin.getConfig().getStringList("shutdowns.rewards.commands");
        run(killer, commands, Map.of(
                "killer", killer.getName(),
                "victim", victim.getName(),
                "player", killer.getName(),
                "streak", String.valueOf(victimStreak),
                "reward_amount", String.valueOf(rewardAmount)
        ));
    }
}
