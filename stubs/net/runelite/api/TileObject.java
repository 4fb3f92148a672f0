// Stand-in for the game client's TileObject: a game object of the scene.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class TileObject
{
	private final String name;
	private final WorldPoint worldLocation;

	public void interact(String option)
	{
		Static.getClient().record("interact", this, option);
	}
}
