// Stand-in for the Squire client's task manager: runs the tasks in falling priority each game tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;

@Getter
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private Task currentTask;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> t.getDesc().priority()).reversed());
	}

	public void run()
	{
		for (Task task : tasks)
		{
			if (task.sleepTicks > 0)
			{
				task.sleepTicks--;
				continue;
			}
			try
			{
				if (task.run())
				{
					currentTask = task;
					if (task.getDesc().blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				System.err.println("Task " + task + " failed");
				e.printStackTrace();
			}
		}
	}
}
