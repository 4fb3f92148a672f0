// Stand-in for the client's Magic: casting is recorded as an action.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().record("cast", spell, null);
	}
}
