// Stand-in for the game client's Actor: a character of the stand-in world, whose state the host's part sets.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor
{
	private int id;
	private String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private String overheadText;
	private Actor interacting;
	private boolean moving;
	private boolean dead;

	protected Actor(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public void interact(String... actions)
	{
		Static.getClient().record("interact", this, actions[0]);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " " + id + " " + name;
	}
}
