// Stand-in for the game client's OverheadTextChanged event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class OverheadTextChanged
{
	Actor actor;
}
