/*
 * Drives the plug-in through TestServer with console lines that join players, make one kill
 * another or die alone, and run commands, then checks what was printed and the numbers written to
 * players.yml in a fresh temporary data folder. Each test starts from five joined players and the
 * packed config.yml. A test that needs another setting edits config.yml through TestServer.config,
 * which also reloads it. saved gives -1 when a key is absent, so -1 shows that nothing was
 * recorded.
 */
package me.ralvovel.combatstreaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatTest {
    @TempDir
    File data;
    TestServer server;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer(data);
        server.run("join Alice", "join Bob", "join Carol", "join Dave", "join Erin");
    }

    @Test
    void killRaisesTheKillersStreakAndCountsTheVictimsDeath() {
        assertTrue(server.run("kill Alice Bob").contains("[Alice] Kill streak: 1"));
        assertEquals(1, server.saved("Alice", "kills"));
        assertEquals(1, server.saved("Alice", "best-streak"));
        assertEquals(1, server.saved("Bob", "deaths"));
    }

    @Test
    void deathWithoutKillerEndsTheStreak() {
        server.run("kill Alice Bob", "kill Alice Carol");
        assertTrue(server.run("die Alice").contains("[Alice] Your kill streak has ended."));
        assertEquals(0, server.saved("Alice", "current-streak"));
        assertEquals(2, server.saved("Alice", "best-streak"));
        assertEquals("", server.run("die Alice"));
    }

    @Test
    void milestoneIsPaidOnceARunAndAgainAfterAReset() throws Exception {
        String run = server.run("kill Alice Bob", "kill Alice Carol", "kill Alice Dave", "kill Alice Erin");
        // Splitting on the text and subtracting one counts how often it appears: four kills in a
        // row pass the 3-kill tier once, so the xp reward runs exactly once and not again at kill
        // 4.
        assertEquals(1, run.split("ran: xp 5L Alice", -1).length - 1);
        assertTrue(run.contains("[Erin] Alice reached Warmup with a 3 kill streak!"));
        server.run("die Alice");
        // The second run kills the same three victims again, so the same-victim cooldown is set to
        // 0 first; otherwise those kills would gain no streak and the tier could not be reached.
        server.config("same-victim-cooldown-seconds: 300", "same-victim-cooldown-seconds: 0");
        assertTrue(server.run("kill Alice Bob", "kill Alice Carol", "kill Alice Dave").contains("ran: xp 5L Alice"));
    }

    @Test
    void shutdownPaysTheHighestTierReachedAndOnlyFromTheMinimum() {
        String run = server.run("console /streaks set Alice 12", "kill Bob Alice");
        assertTrue(run.contains("[server] ran: give Bob diamond 3"));
        assertTrue(run.contains("[Carol] Bob shut down Alice's 12 kill streak!"));
        assertEquals(1, server.saved("Bob", "shutdowns"));
        assertEquals(1, server.saved("Alice", "times-shut-down"));
        // A 5 streak still pays 1 diamond while a 4 streak pays nothing, so the smallest streak
        // whose shutdown is rewarded is 5.
        assertTrue(server.run("console /streaks set Alice 5", "kill Carol Alice").contains("ran: give Carol diamond 1"));
        assertFalse(server.run("console /streaks set Alice 4", "kill Dave Alice").contains("ran: give"));
    }

    @Test
    void sameVictimWithinTheCooldownGivesNoStreak() {
        server.run("kill Alice Bob");
        assertTrue(server.run("kill Alice Bob").contains("[Alice] You killed this player too recently: no streak gained."));
        assertEquals(1, server.saved("Alice", "current-streak"));
    }

    @Test
    void killsInADisabledWorldChangeNothing() throws Exception {
        server.run("kill Alice Bob");
        server.config("disabled-worlds: []", "disabled-worlds: [arena]");
        // Alice joins again in the arena world; the kill there prints nothing and leaves her kills
        // at 1 and Carol with no deaths key (-1).
        assertEquals("", server.run("join Alice arena", "kill Alice Carol"));
        assertEquals(1, server.saved("Alice", "kills"));
        assertEquals(-1, server.saved("Carol", "deaths"));
    }

    @Test
    void streakStaysOnDeathWhenResetIsOff() throws Exception {
        server.config("reset-streak-on-death: true", "reset-streak-on-death: false");
        server.run("kill Alice Bob", "kill Alice Carol", "kill Dave Alice");
        assertEquals(2, server.saved("Alice", "current-streak"));
        assertEquals(1, server.saved("Alice", "deaths"));
    }

    @Test
    void recordsAreSavedByTheAutosaveAndOnDisableAndComeBackOnEnable() throws Exception {
        assertTrue(new File(data, "config.yml").exists());
        server.run("kill Alice Bob");
        File players = new File(data, "players.yml");
        assertTrue(players.delete());
        // The autosave fires on the 1200th tick: after 1199 ticks the deleted file is still
        // missing, and one more tick writes it back.
        server.run("tick 1199");
        assertFalse(players.exists());
        server.run("tick 1");
        assertTrue(players.exists());
        assertTrue(players.delete());
        // The file is deleted again before the restart, so Alice's record after it can only come
        // from the save made when stop calls onDisable.
        server.restart();
        assertTrue(server.run("join Alice", "Alice /streaks").contains("Current: 1 kills"));
    }
}
