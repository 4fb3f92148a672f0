// Stand-in for the game client's LocalPoint: a point of the loaded scene, 128 units a tile.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class LocalPoint
{
	int x;
	int y;

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		return new LocalPoint((point.getX() - client.getBaseX() << 7) + 64, (point.getY() - client.getBaseY() << 7) + 64);
	}
}
