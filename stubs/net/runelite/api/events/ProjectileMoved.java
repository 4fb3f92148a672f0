// Stand-in for the game client's ProjectileMoved event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

@Value
public class ProjectileMoved
{
	Projectile projectile;
	LocalPoint position;
}
