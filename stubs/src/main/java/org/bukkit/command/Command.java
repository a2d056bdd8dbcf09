// Stand-in for the Paper API (not the real server): a command.
package org.bukkit.command;

public abstract class Command {}
