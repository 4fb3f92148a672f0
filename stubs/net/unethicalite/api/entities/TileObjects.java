// Stand-in for the client's TileObjects look-up: the object of a name nearest the local player.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.Objects;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(String name)
	{
		return Static.getClient().getTileObjects().stream()
			.filter(object -> Objects.equals(name, object.getName()))
			.min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}
}
