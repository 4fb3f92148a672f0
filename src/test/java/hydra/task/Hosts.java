package hydra.task;

import example.Example;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.events.NpcDespawned;

// The host's part as the tests use it: the example's setup, and the strings the code hides read at run time
public class Hosts
{
	// The player in the hydra room, the plugin started
	public static Example started() throws Exception
	{
		Example host = new Example();
		host.enterInstance(43, 53);
		host.start();
		return host;
	}

	// The same, with a setting stored in the client before the start
	public static Example startedWith(String key, String value) throws Exception
	{
		Example host = new Example();
		host.enterInstance(43, 53);
		host.configManager.setConfiguration("squirehydra", key, value);
		host.start();
		return host;
	}

	public static void ticks(Example host, int count)
	{
		for (int i = 0; i < count; i++)
		{
			host.tick();
		}
	}

	// The value a hidden string holds at run time: a static String field, or an entry of a static String array
	public static String hidden(Class<?> type, String field, int index) throws Exception
	{
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		Object value = f.get(null);
		return (String) (value instanceof String || value == null ? value : Array.get(value, index));
	}

	// The hydra dies: it despawns under the name the handler matches
	public static void kill(Example host, NPC hydra) throws Exception
	{
		hydra.setName(hidden(HydraHandler.class, "decodedStrings", 0));
		host.client.getNpcs().remove(hydra);
		host.eventBus.post(new NpcDespawned(hydra));
	}

	public static TileItem drop(Example host, String name, int quantity, boolean stackable)
	{
		TileItem item = new TileItem(name.hashCode(), name, quantity, stackable, host.client.getLocalPlayer().getWorldLocation());
		host.client.getTileItems().add(item);
		return item;
	}

	public static boolean sent(Example host, String type, Object target, Object detail)
	{
		return host.client.getActions().contains(new Client.Action(type, target, detail));
	}
}
