/*
 * Immutable milestone: required streak, display text and the commands it runs.
 */
package me.ralvovel.combatstreaks.model;

import java.util.List;

public record Milestone(String id, int requiredStreak, String name, String description, List<String> commands) {}
