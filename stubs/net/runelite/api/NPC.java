// Stand-in for the game client's NPC.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(id, name, worldLocation);
	}
}
