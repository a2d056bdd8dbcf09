/*
 * Checks the /streaks command, its menus, its admin subcommands and its tab completion through
 * TestServer's console lines. Each test starts with Alice on two kills, Bob on one and Carol dead
 * twice, and no one an op. A menu's printout starts with "opened:" and its title, and the tests
 * look for numbered lines holding item text. Clicks name a number in the menu the player has open.
 */
package me.ralvovel.combatstreaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreaksCommandTest {
    @TempDir
    File data;
    TestServer server;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer(data);
        server.run("join Alice", "join Bob", "join Carol", "kill Alice Bob", "kill Alice Carol", "kill Bob Carol");
    }

    @Test
    void mainMenuShowsTheOwnRecord() {
        String menu = server.run("Alice /streaks");
        assertTrue(menu.startsWith("[Alice] opened: Killstreaks"));
        assertTrue(menu.contains("Current: 2 kills"));
    }

    @Test
    void leaderboardRanksByBestStreak() {
        String menu = server.run("Bob /streaks top");
        // From the setup Alice's best streak is 2 and Bob's 1, so Alice is #1 and Bob #2.
        assertTrue(menu.contains("  4: #1  ALICE"));
        assertTrue(menu.contains("  12: #2  BOB"));
        assertTrue(menu.contains("  30: RANK #8"));
    }

    @Test
    void statsShowOwnOrNamedPlayer() {
        assertTrue(server.run("Bob /streaks stats").contains("  4: BOB"));
        // The named player is matched regardless of case: lower-case alice finds Alice's record.
        String menu = server.run("Bob /streaks stats alice");
        assertTrue(menu.startsWith("[Bob] opened: Combat Stats"));
        assertTrue(menu.contains("  4: ALICE"));
    }

    @Test
    void milestonesMenuShowsEachTier() {
        String menu = server.run("Alice /streaks milestones");
        assertTrue(menu.contains("  10: 3 KILL TIER"));
        // Alice is on 2 kills, so the 3-kill tier shows 1 kill left.
        assertTrue(menu.contains("1 kills left"));
    }

    @Test
    void rewardChartReadsTheConfiguredRewards() {
        String menu = server.run("Alice /streaks rewards");
        assertTrue(menu.contains("Reward: 5 XP Levels"));
        assertTrue(menu.contains("Reward: 3 Diamonds"));
    }

    @Test
    void menuClicksNavigateAndAreCancelled() {
        server.run("Alice /streaks");
        assertTrue(server.run("click Alice 14").startsWith("[Alice] opened: Top Streaks"));
        // Clicking Bob's #2 entry, 12 on the leaderboard, opens his stats, which show "  4: BOB"
        // as in the stats test.
        assertTrue(server.run("click Alice 12").contains("  4: BOB"));
        assertTrue(server.run("click Alice 40").startsWith("[Alice] opened: Killstreaks"));
        assertTrue(server.run("click Alice 21").startsWith("[Alice] opened: Milestones"));
        assertTrue(server.run("click Alice 31").startsWith("[Alice] opened: Killstreaks"));
        assertTrue(server.run("click Alice 23").startsWith("[Alice] opened: Reward Chart"));
        // Number 0 of the main menu leads nowhere and prints nothing.
        assertEquals("", server.run("click Alice 0"));
        Player alice = server.console.getPlayerExact("Alice");
        // The events go straight through the plugin manager to show that both a click and a drag
        // in an open menu are cancelled, so no item moves.
        for (InventoryInteractEvent event : new InventoryInteractEvent[] {new InventoryClickEvent(alice, alice.getOpenInventory(), 0), new InventoryDragEvent(alice, alice.getOpenInventory())}) {
            server.console.getPluginManager().callEvent(event);
            assertTrue(event.isCancelled());
        }
    }

    @Test
    void adminSetsAndResetsStreaksAndNoOneElseMay() {
        assertEquals("[Bob] You do not have permission to do that.\n", server.run("Bob /streaks set Alice 9"));
        assertEquals(2, server.saved("Alice", "current-streak"));
        server.run("op Bob");
        assertEquals("[Bob] Alice's streak is now 9.\n", server.run("Bob /streaks set Alice 9"));
        // Setting the current streak to 9 also raised the best streak from 2 to 9.
        assertEquals(9, server.saved("Alice", "best-streak"));
        assertEquals("[Bob] Alice's best streak is now 20.\n", server.run("Bob /streaks setbest Alice 20"));
        assertEquals(20, server.saved("Alice", "best-streak"));
        assertEquals("[console] Alice's streak has been reset.\n", server.run("console /streaks reset Alice"));
        assertEquals(0, server.saved("Alice", "current-streak"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        server.config("main-title: Killstreaks", "main-title: Arena Streaks");
        assertTrue(server.run("Alice /streaks").startsWith("[Alice] opened: Arena Streaks"));
    }

    @Test
    void tabCompletesSubcommandsByPermissionThenPlayers() {
        // Before op, only stats is offered among subcommands starting with s; after op, set and
        // setbest follow it.
        assertEquals("[Bob] tab: stats\n", server.run("tab Bob /streaks s"));
        server.run("op Bob");
        assertEquals("[Bob] tab: stats, set, setbest\n", server.run("tab Bob /streaks s"));
        // After an admin subcommand the next word completes player names regardless of case: "a"
        // gives Alice.
        assertEquals("[Bob] tab: Alice\n", server.run("tab Bob /streaks reset a"));
    }

    @Test
    void wrongUseGetsAMessage() {
        server.run("op Alice");
        // Menus need a player, so the console is turned away even for top.
        assertEquals("[console] Only players can open the streak menus.\n", server.run("console /streaks top"));
        assertTrue(server.run("Bob /streaks dance").startsWith("[Bob] Unknown subcommand: dance."));
        assertEquals("[Alice] Usage: /streaks setbest <player> <amount>\n", server.run("Alice /streaks setbest Bob"));
        assertEquals("[Alice] No streak record for Zed.\n", server.run("Alice /streaks reset Zed"));
        assertEquals("[Bob] No streak record for Zed.\n", server.run("Bob /streaks stats Zed"));
        assertEquals("[Alice] ten is not a number.\n", server.run("Alice /streaks set Bob ten"));
    }
}
