// Stand-in for the client's WidgetPackets: a click is sent to the stand-in client, taking effect at the next tick.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Static.getClient().click(widget);
	}
}
