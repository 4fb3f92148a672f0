// Stand-in for the game client's TileItem: an item lying on the ground.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class TileItem
{
	private final int id;
	private final String name;
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint worldLocation;

	public void interact(String option)
	{
		Static.getClient().record("interact", this, option);
	}

	@Override
	public String toString()
	{
		return "Ground item " + name;
	}
}
