// Stand-in for the Squire client's Task: one step of a plugin, run each game tick, true when it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	int sleepTicks;

	public abstract boolean run();

	// Skips the next ticks of this task
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	TaskDesc getDesc()
	{
		return getClass().getAnnotation(TaskDesc.class);
	}

	@Override
	public String toString()
	{
		return getDesc().name();
	}
}
