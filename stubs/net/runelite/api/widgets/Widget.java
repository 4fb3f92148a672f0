// Stand-in for the game client's Widget.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget
{
	int id;
}
