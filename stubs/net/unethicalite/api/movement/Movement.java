// Stand-in for the client's Movement: walking is recorded as an action.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().record("walk", destination, null);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().record("destination", destination, null);
	}
}
