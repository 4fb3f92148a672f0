// Stand-in for the game client's Prayer, each with the widget that toggles it.
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	EAGLE_EYE,
	PIETY,
	RIGOUR;

	public static final int WIDGET_GROUP = 541;

	public int getWidgetInfo()
	{
		return WIDGET_GROUP << 16 | ordinal();
	}
}
