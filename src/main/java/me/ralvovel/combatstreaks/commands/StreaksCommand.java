/*
 * Handles the /streaks command and its tab completion. The lowercased first word picks the action.
 * The admin words change streak data by player name after a permission check, the menu words or no
 * word open a menu for the player who ran it, and any other word is answered as unknown. Every
 * text reply is built from a message key and placeholders through the streak manager.
 */
package me.ralvovel.combatstreaks.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ralvovel.combatstreaks.CombatStreaks;
import me.ralvovel.combatstreaks.config.MessageFormatter;
import me.ralvovel.combatstreaks.gui.LeaderboardMenu;
import me.ralvovel.combatstreaks.gui.MainStreaksMenu;
import me.ralvovel.combatstreaks.gui.MilestonesMenu;
import me.ralvovel.combatstreaks.gui.PlayerStatsMenu;
import me.ralvovel.combatstreaks.gui.RewardsMenu;
import me.ralvovel.combatstreaks.managers.StreakManager;
import me.ralvovel.combatstreaks.model.PlayerStreak;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class StreaksCommand implements CommandExecutor, TabCompleter {
    private static final String ADMIN_PERMISSION = "combatstreaks.admin";
    private static final List<String> MENUS = List.of("top", "stats", "milestones", "rewards");
    /**
     * Admin words are tested in onCommand before the player-only check, so the console can run
     * them; both lists also feed tab completion, and they hold only lowercase words.
     */
    private static final List<String> ADMIN = List.of("set", "setbest", "reset", "reload");

    private final CombatStreaks plugin;
    private final StreakManager streaks;
    private final MainStreaksMenu mainMenu;
    private final LeaderboardMenu leaderboardMenu;
    private final PlayerStatsMenu statsMenu;
    private final MilestonesMenu milestonesMenu;
    private final RewardsMenu rewardsMenu;

    public StreaksCommand(CombatStreaks plugin, StreakManager streaks, MainStreaksMenu mainMenu, LeaderboardMenu leaderboardMenu, PlayerStatsMenu statsMenu, MilestonesMenu milestonesMenu, RewardsMenu rewardsMenu) {
        this.plugin = plugin;
        this.streaks = streaks;
        this.mainMenu = mainMenu;
        this.leaderboardMenu = leaderboardMenu;
        this.statsMenu = statsMenu;
        this.milestonesMenu = milestonesMenu;
        this.rewardsMenu = rewardsMenu;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Lowercasing lets "TOP" match; with no arguments the empty string falls through to the
        // main menu.
        String sub = args.length == 0 ? "" : args[0].toLowerCase();
        if (ADMIN.contains(sub)) admin(sender, sub, args);
        else if (!sub.isEmpty() && !MENUS.contains(sub)) send(sender, "unknown-subcommand", Map.of("subcommand", args[0]));
        else if (!(sender instanceof Player player)) send(sender, "players-only", Map.of());
        else if (sub.isEmpty()) mainMenu.open(player);
        else if (sub.equals("top")) leaderboardMenu.open(player);
        else if (sub.equals("milestones")) milestonesMenu.open(player);
        else if (sub.equals("rewards")) rewardsMenu.open(player);
        else if (args.length == 1) statsMenu.open(player, streaks.get(player));
        else {
            // A name the server has not cached gives null, and so does streaks.get for a player
            // without a record; both end in player-not-found.
            OfflinePlayer known = Bukkit.getOfflinePlayerIfCached(args[1]);
            PlayerStreak target = known == null ? null : streaks.get(known.getUniqueId());
            if (target == null) send(sender, "player-not-found", Map.of("player", args[1]));
            else statsMenu.open(player, target);
        }
        // Always true, so Bukkit never prints the command's usage text; every error goes through
        // send instead.
        return true;
    }

    private void admin(CommandSender sender, String sub, String[] args) {
        if (!sender.hasPermission(ADMIN_PERMISSION)) { send(sender, "no-permission", Map.of()); return; }
        if (sub.equals("reload")) { plugin.reloadEverything(); send(sender, "reloaded", Map.of()); return; }
        // For setbest this yields "/streaks setbest <player> <amount>"; reset takes no amount, so
        // it gets the shorter form.
        String usage = sub.equals("reset") ? "/streaks reset <player>" : "/streaks " + sub + " <player> <amount>";
        // Reset needs two words (subcommand and name), set and setbest need three; any extra words
        // are ignored. Unlike stats, the target must be online.
        if (args.length < (sub.equals("reset") ? 2 : 3)) { send(sender, "usage", Map.of("usage", usage)); return; }
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) { send(sender, "player-not-found", Map.of("player", args[1])); return; }
        if (sub.equals("reset")) { streaks.reset(target); send(sender, "streak-cleared", Map.of("player", target.getName())); return; }
        int amount;
        try {
            // parseInt accepts negatives such as "-2", so those reach set and setBest; "5x" or a
            // number beyond int range ends in invalid-number.
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException exception) {
            send(sender, "invalid-number", Map.of("value", args[2]));
            return;
        }
        if (sub.equals("set")) streaks.set(target, amount);
        else streaks.setBest(target, amount);
        send(sender, sub.equals("set") ? "streak-set" : "best-set", Map.of("player", target.getName(), "amount", String.valueOf(amount)));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        boolean admin = sender.hasPermission(ADMIN_PERMISSION);
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.addAll(MENUS);
            if (admin) options.addAll(ADMIN);
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("stats") || admin && ADMIN.contains(args[0].toLowerCase()) && !args[0].equalsIgnoreCase("reload"))) {
            for (Player player : Bukkit.getOnlinePlayers()) options.add(player.getName());
        }
        // Only options that start with the word being typed are kept, ignoring case: an admin
        // typing "se" gets set and setbest, and a third word gets an empty list.
        String typed = args[args.length - 1].toLowerCase();
        return options.stream().filter(option -> option.toLowerCase().startsWith(typed)).toList();
    }

    private void send(CommandSender sender, String key, Map<String, String> placeholders) {
        sender.sendMessage(MessageFormatter.message(streaks.message(key, placeholders)));
    }
}
