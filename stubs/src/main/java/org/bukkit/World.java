// Stand-in for the Paper API (not the real server): a world, known by its name.
package org.bukkit;

public record World(String getName) {}
