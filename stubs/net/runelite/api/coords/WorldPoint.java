// Stand-in for the game client's WorldPoint: a tile of the game world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	public int distanceTo(WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}
}
