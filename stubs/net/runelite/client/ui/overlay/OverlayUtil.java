// Stand-in for the client's OverlayUtil: draws outlines and text with the plain top-down camera of Perspective.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import net.runelite.api.Actor;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.unethicalite.client.Static;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color)
	{
		graphics.setColor(color);
		graphics.draw(polygon);
	}

	public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color)
	{
		Polygon tile = Perspective.getCanvasTilePoly(Static.getClient(), LocalPoint.fromWorld(Static.getClient(), actor.getWorldLocation()));
		graphics.setColor(color);
		graphics.drawString(text, tile.xpoints[0], tile.ypoints[0]);
	}
}
