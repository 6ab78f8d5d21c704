// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long current;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	// a task first runs on the tick after its delay: delay 0 is the next tick
	private synchronized int schedule(Runnable task, long delay, long period) {
		tasks.add(new Task(task, current + delay + 1, period));
		return tasks.size();
	}

	// one tick: runs the tasks that are due, a repeating one again after its period
	public void tick() {
		List<Task> due = new ArrayList<Task>();
		synchronized (this) {
			current++;
			for (Task task : tasks) {
				if (task.due <= current) {
					due.add(task);
					task.due = current + task.period;
				}
			}
			tasks.removeIf(task -> task.period <= 0 && due.contains(task));
		}
		for (Task task : due) {
			task.runnable.run();
		}
	}
}
