// Stand-in for the client's EventBus: hands each posted event to the @Subscribe methods, private and inherited
// ones too, of the objects registered, in the order they were registered.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private record Subscriber(Object target, Method method)
	{
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	public void register(Object object)
	{
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(object, method));
				}
			}
		}
	}

	public void unregister(Object object)
	{
		subscribers.removeIf(subscriber -> subscriber.target == object);
	}

	public void post(Object event)
	{
		for (Subscriber subscriber : new ArrayList<>(subscribers))
		{
			// Any subscriber whose parameter type the event fits is called, supertypes included,
			// whereas RuneLite's EventBus dispatches only to subscribers of the event's exact
			// class.
			if (!subscriber.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method.invoke(subscriber.target, event);
			}
			catch (InvocationTargetException e)
			{
				System.err.println("Subscriber " + subscriber.method + " failed on " + event.getClass().getSimpleName());
				e.getCause().printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
