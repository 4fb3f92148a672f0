// Stand-in for the game client's Player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint worldLocation)
	{
		super(-1, name, worldLocation);
	}
}
