// A stand-in for the 1.12 game server, not the server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks only as ticks advance; a delay of 0 means the next tick. */
public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A period of 0 runs the task once. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + Math.max(delay, 1), period));
		return tasks.size();
	}

	public void tick() {
		now++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next == now) {
				task.runnable.run();
				if (task.period > 0) task.next += task.period;
				else tasks.remove(task);
			}
		}
	}
}
