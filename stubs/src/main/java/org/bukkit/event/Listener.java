// Stand-in for the Paper API (not the real server): a class whose @EventHandler methods hear events.
package org.bukkit.event;

public interface Listener {}
