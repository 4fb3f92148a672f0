// Stand-in for the game client's Perspective: a plain top-down camera, 8 canvas pixels a tile.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		int x = (point.getX() - 64) / 16;
		int y = (point.getY() - 64) / 16;
		return new Polygon(new int[]{x, x + 8, x + 8, x}, new int[]{y, y, y + 8, y + 8}, 4);
	}
}
