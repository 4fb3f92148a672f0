// Stand-in for the client's Widgets look-up.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(int id)
	{
		return new Widget(id);
	}
}
