// Stand-in for the Squire client's plugin base: builds the plugin's tasks through its injector on start-up and
// runs them each game tick.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Getter
	private final TaskManager manager = new TaskManager();

	@Getter
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		EventBus eventBus = injector.getInstance(EventBus.class);
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
			}
		}
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		manager.getTasks().forEach(injector.getInstance(EventBus.class)::unregister);
		manager.getTasks().clear();
	}

	@Subscribe
	private void onGameTick(GameTick tick)
	{
		manager.run();
	}
}
