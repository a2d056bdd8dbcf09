// Stand-in for the Paper API (not the real server): runs repeating tasks as server ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Timer> timers = new ArrayList<>();
    private long tick;

    /**
     * The plugin is ignored and nothing is returned; Bukkit's version returns a BukkitTask that
     * can cancel the timer.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        timers.add(new Timer(task, period, tick + delay));
    }

    public void tick() {
        tick++;
        for (Timer timer : timers) {
            if (timer.due > tick) continue;
            timer.due += timer.period;
            timer.task.run();
        }
    }

    private static final class Timer {
        private final Runnable task;
        private final long period;
        private long due;

        private Timer(Runnable task, long period, long due) {
            this.task = task;
            this.period = period;
            this.due = due;
        }
    }
}
