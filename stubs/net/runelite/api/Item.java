// Stand-in for the game client's Item: an inventory or equipment item with its menu actions.
package net.runelite.api;

import java.util.Arrays;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final String[] actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	/**
	 * In this stub, interact only records the first option in the client's action list, even when
	 * the item lacks that option; the real client sends the interaction to the game.
	 */
	public void interact(String... options)
	{
		Static.getClient().record("interact", this, options[0]);
	}

	public void useOn(Item other)
	{
		Static.getClient().record("use", this, other);
	}

	@Override
	public String toString()
	{
		return "Item " + name;
	}
}
