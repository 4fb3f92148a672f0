// Stand-in for the client's Prayers: toggles take effect at the next game tick.
package net.unethicalite.api.widgets;

import java.util.ArrayList;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().isPrayerActive(prayer);
	}

	public static boolean anyActive()
	{
		return !Static.getClient().getActivePrayers().isEmpty();
	}

	public static void toggle(Prayer prayer)
	{
		Static.getClient().togglePrayer(prayer);
	}

	public static void disableAll()
	{
		new ArrayList<>(Static.getClient().getActivePrayers()).forEach(Prayers::toggle);
	}
}
